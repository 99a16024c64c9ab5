package com.melverio.log.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request to a URL with a parameter map. sendRequest returns the response body as text;
 * a status of 400 or above ends in IOException.
 */
public abstract class AbstractPostRequest {
	private static final int TIMEOUT = 8000;

	protected String _url;
	protected Map<String, String> _params;

	public AbstractPostRequest(String url, Map<String, String> params) {
		_url = url;
		_params = params;
	}

	public String sendRequest() throws MalformedURLException, IOException {
		HttpURLConnection conn = (HttpURLConnection) createURL().openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			writeRequest(conn);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int readed;
			while ((readed = in.read(buf)) != -1) {
				bout.write(buf, 0, readed);
			}
			in.close();
			return new String(bout.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	protected URL createURL() throws MalformedURLException, UnsupportedEncodingException {
		return new URL(_url);
	}

	/**
	 * Sets the method and headers and writes the body, if any.
	 */
	protected abstract void writeRequest(HttpURLConnection conn) throws IOException;

	/**
	 * The map as key=value pairs joined by '&', each part URL-encoded in UTF-8.
	 */
	protected static String encodeParams(Map<String, String> params)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> p : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p.getKey(), "UTF-8"));
				sb.append('=');
				sb.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}
}
