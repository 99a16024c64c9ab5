/*
 * Fetches one battle report by id over HTTP and hands the bytes or the failure back to a
 * ReportDownloader. The constructor builds two URLs by appending the id to a primary base and a
 * backup base. run tries the primary, then the backup, and calls the listener's error only if both
 * fail; error may start this same object again on a new thread. The HttpClient and the retry flag
 * live on the instance, so a restarted run reuses them.
 */
package com.melverio.utils.net;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class FileDownloadReq implements Runnable {
	private String _url;
	private String _urlbackup;
	private String _battleid;
	private ReportDownloader _listener;
	private boolean _retry;
	private HttpClient _httpClient;

	public FileDownloadReq(ReportDownloader listener, String urlbase,
			String urlbackup, String battleid) {
		_listener = listener;
		_httpClient = createHttpClient();
		// Plain concatenation with no separator added, so a base ending in '/' and id "42" yields
		// the base followed by "42".
		_url = urlbase + battleid;
		_urlbackup = urlbackup + battleid;
		_battleid = battleid;
	}
	
	/**
	 * Builds a client with 8000 ms connect and read timeouts over a thread-safe connection manager
	 * that knows http on port 80 and https on port 443; if setup throws, it falls back to a
	 * default client with the same two timeouts.
	 */
	public static HttpClient createHttpClient() {
		 
	    HttpClient client;
	    
	    try {
	    	// sets up parameters
	    	final HttpParams params = new BasicHttpParams();
	    	HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	    	HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
	    	HttpProtocolParams.setUseExpectContinue(params, true);
	    	// registers schemes for both http and https
	    	final SchemeRegistry schReg = new SchemeRegistry();
	    	schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	    	schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
	    	final ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
	 
	    	HttpParams param = new BasicHttpParams();
			param.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 8000);
			param.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 8000);
	    	client = new DefaultHttpClient(conMgr, param);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	client =  new DefaultHttpClient();  
	    	client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 8000);
	    	client.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 8000);	
	    }
	    return client;
	}

	@Override
	public void run() {
		// The backup URL is tried only after the primary returns false.
		if (!download(_url)) {
			if(!download(_urlbackup)){
				_listener.error(this);
			}
		} 
	}

	private boolean download(String url) {
		HttpGet getRequest = new HttpGet(url);
		try {

			HttpResponse response = _httpClient.execute(getRequest);

			int res = response.getStatusLine().getStatusCode();
			if (res == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					// The whole body is read into memory before the listener receives it.
					byte[] readbyte = EntityUtils.toByteArray(entity);
					_listener.success(_battleid, readbyte);
				}
				return true;
			} else {
				Log.w("ConnectRequest", "statuserror:" + res);
				// Consuming the body of a failed response releases the connection back to the
				// manager, so a later request on this client can reuse it.
				EntityUtils.consume(response.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Protocol and I/O errors are only printed; the caller sees them as false, the same as a
		// bad status.
		return false;
	}

	/**
	 * False until retry() is called; ReportDownloader.error uses it to restart a request's first
	 * failure without cost and to charge later failures to its shared budget.
	 */
	public boolean isRetry() {
		return _retry;
	}

	public void retry() {
		_retry = true;
	}
}
