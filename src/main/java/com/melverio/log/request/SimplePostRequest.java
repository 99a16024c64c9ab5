/*
 * Encodes the result of encodeParams as UTF-8 and posts it through the connection the base class
 * passes to writeRequest. The method, content type and exact length are set before the output
 * stream is opened.
 */
package com.melverio.log.request;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Posts the parameter map as a URL-encoded form.
 */
public class SimplePostRequest extends AbstractPostRequest {

	public SimplePostRequest(String url, Map<String, String> params) {
		super(url, params);
	}

	@Override
	protected void writeRequest(HttpURLConnection conn) throws IOException {
		byte[] body = encodeParams(_params).getBytes("UTF-8");
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		// Fixed-length mode needs the byte count rather than the string length, which is why the
		// body is encoded first. Writing a different number of bytes than declared makes the
		// connection throw.
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		out.write(body);
		out.close();
	}
}
