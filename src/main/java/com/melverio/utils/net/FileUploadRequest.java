/*
 * Assembles a multipart/form-data body in memory and posts it with its exact length. The body
 * holds one text part per parameter, then the byte array as a part named file. Every header is set
 * only after the body is complete, because the fixed-length streaming mode needs the final byte
 * count before the output stream opens.
 */
package com.melverio.utils.net;

import com.melverio.log.request.AbstractPostRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Posts a file with the parameter map as multipart/form-data: one part per parameter, then the
 * file under the name "file".
 */
public class FileUploadRequest extends AbstractPostRequest {
	/**
	 * Starts every part, and with a trailing "--" closes the body.
	 */
	private static final String BOUNDARY = "----replayupload7d93b2a1c";

	private byte[] _data;

	public FileUploadRequest(String url, byte[] data, Map<String, String> params) {
		super(url, params);
		_data = data;
	}

	@Override
	protected void writeRequest(HttpURLConnection conn) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// A null map gives a body with the file part alone.
		if (_params != null) {
			for (Map.Entry<String, String> p : _params.entrySet()) {
				write(body, "--" + BOUNDARY + "\r\n");
				write(body, "Content-Disposition: form-data; name=\"" + p.getKey() + "\"\r\n\r\n");
				write(body, p.getValue() + "\r\n");
			}
		}
		write(body, "--" + BOUNDARY + "\r\n");
		write(body, "Content-Disposition: form-data; name=\"file\"; filename=\"replay.gz\"\r\n");
		write(body, "Content-Type: application/octet-stream\r\n\r\n");
		// The bytes go in unchanged; the CRLF written next belongs to the closing delimiter, not
		// to the data.
		body.write(_data);
		write(body, "\r\n--" + BOUNDARY + "--\r\n");

		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		// size() counts every byte written so far, so the declared length matches exactly what
		// writeTo sends.
		conn.setFixedLengthStreamingMode(body.size());
		OutputStream out = conn.getOutputStream();
		body.writeTo(out);
		out.close();
	}

	/**
	 * Headers and text values are UTF-8, so a non-ASCII name or value takes more bytes than
	 * characters.
	 */
	private static void write(ByteArrayOutputStream out, String s) throws IOException {
		out.write(s.getBytes("UTF-8"));
	}
}
