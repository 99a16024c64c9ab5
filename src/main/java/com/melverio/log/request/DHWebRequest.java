/*
 * Posts the parameters to the URL and returns the response text, retrying once as a GET when the
 * POST throws IOException.
 */
package com.melverio.log.request;

import java.io.IOException;
import java.util.Map;

public class DHWebRequest {
	public static String sendRequest(String url, Map<String, String> params) throws IOException {
		AbstractPostRequest request = new SimplePostRequest(url, params);
		
		String result = null;
		
		try {
			result = request.sendRequest();
		} catch (IOException ex) {
			ex.printStackTrace();
			// POST failed, retry the same parameters as a GET request
			SimpleGetRequest getRequest = new SimpleGetRequest(url, params);
			// An IOException from this GET reaches the caller; the earlier POST failure is only
			// printed.
			result = getRequest.sendRequest();
		}
		return result;
	}
}
