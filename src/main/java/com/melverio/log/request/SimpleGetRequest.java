package com.melverio.log.request;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Sends the parameter map as the query of a GET request.
 */
public class SimpleGetRequest extends AbstractPostRequest {

	public SimpleGetRequest(String url, Map<String, String> params) {
		super(url, params);
	}

	@Override
	protected URL createURL() throws MalformedURLException, UnsupportedEncodingException {
		String query = encodeParams(_params);
		if (query.length() == 0) {
			return new URL(_url);
		}
		return new URL(_url + (_url.indexOf('?') < 0 ? '?' : '&') + query);
	}

	@Override
	protected void writeRequest(HttpURLConnection conn) {
		// GET is the connection's default method and there is no body.
	}
}
