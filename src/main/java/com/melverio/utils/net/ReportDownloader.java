/*
 * Fetches a list of battle ids from a server, then downloads up to four reports in parallel and
 * gathers them in a shared queue. run requests the list once, and for errorCode 0 starts one
 * FileDownloadReq thread per id. Each of those threads calls back success or error on this object.
 * success appends to _finished under a lock on the queue, and error restarts failed requests
 * within a shared retry budget. Callers poll isStopped and isFailed and read the results through
 * getReplays.
 */
package com.melverio.utils.net;

import com.melverio.game.cache.ArrayQueue;
import com.melverio.game.scene.AutoMatchScene;
import com.melverio.game.speedhiker.NetParam;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDownloader implements Runnable{
	
	private String _url;
	private String _fileurl;
	private String _fileurlback;
	private Map<String, String> _param;
	
	private ArrayQueue<BattleidData> _finished; 
	private transient int _retry;
	private boolean _failed;
	private int _wanted;


	public ReportDownloader(String url, NetParam param, String fileurl, String fileurlback){
		_url = url;
		_param = param.getParams();
		_fileurl = fileurl;
		_fileurlback = fileurlback;
		// Shared budget of restarts across all reports, spent only after each request has used its
		// first free retry.
		_retry = 4;
		// Backed by an array of eight, more than the at most four reports requested.
		_finished = new ArrayQueue<BattleidData>(new BattleidData[8]);
		_failed = false;
		// Starts at four so isStopped stays false until the list arrives and sets the real count.
		_wanted = 4;
	}
	public boolean isStopped(){
		// Done once every listed report (up to four) has arrived or the budget is spent. A list
		// failure sets _failed instead, so callers check isFailed too.
		return _finished.size() >= _wanted || _retry <= 0 ;
	}
	private boolean hasEnoughReport(){
		return _finished.size() >= 4;
	}
	public ArrayQueue<BattleidData> getReplays(){
		return _finished;
	}

	public void run() {
		try {
			JSONObject objContent = null;
			HttpClient client = FileDownloadReq.createHttpClient();
			
			HttpGet getRequest = new HttpGet(_url + toParamStr(_param));
			
			HttpResponse response = client.execute(getRequest);
			
			int res = response.getStatusLine().getStatusCode();
			if (res == 200) {
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					byte[] readbyte = EntityUtils.toByteArray(entity);
					objContent = new JSONObject(new String(readbyte));
				}
			}
			// Only the list client is shut down here; each report download builds its own client.
			client.getConnectionManager().shutdown();
			// A non-200 status or an empty body leaves objContent null, so the first dereference
			// of it throws into the last catch, which marks the run failed.
			if(AutoMatchScene.debug){
				System.out.println("objContent:" + objContent.toString(4));
			}
			
			
			int errorCode =  objContent.optInt("errorCode");
			switch(errorCode){
			case 0://ok
				JSONArray battleId= objContent.optJSONArray("battleids");
				// At most four ids are used: a list of six gives len 4 and four threads, while an
				// empty list gives len 0, so isStopped turns true at once with no replays.
				int len = Math.min(battleId.length(),4);
				_wanted = len;
				for(int i = 0; i < len; i++){
					new Thread(new FileDownloadReq(this,_fileurl,_fileurlback, battleId.optString(i))).start();
				}
				// Returning skips the _failed flag; from here on, progress is reported only
				// through the callbacks.
				return;
			default:
				// any other code is marked as failed below
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e){//sometimes null exception;
			e.printStackTrace();
		}
		_failed = true;
	}
	
	/**
	 * URL-encodes each key and value as UTF-8, with '?' before the first pair and '&' before the
	 * rest, in the map's iteration order; a map {a: "x y"} gives "?a=x+y", and a null or empty map
	 * gives "".
	 */
	private static String toParamStr( Map<String, String> params)
	throws IOException {
		
		StringBuffer sb = new StringBuffer();
		char head = '?';
		if( params != null ){
			Set<Map.Entry<String, String>> param = params.entrySet();
			for (Map.Entry<String, String> p : param) {
				sb.append(head);
				sb.append(URLEncoder.encode(p.getKey(), "UTF-8"));
				sb.append('=');
				sb.append(URLEncoder.encode(p.getValue(), "UTF-8"));
				head = '&';
			}
		}
		if(AutoMatchScene.debug){
			System.out.println("param:" + sb.toString());	
		}
		
		return sb.toString();
	}
	/**
	 * Called from download threads, so the put is locked on the same queue that getReplays
	 * exposes.
	 */
	public void success(String battleid, byte[] readbyte) {
		synchronized (_finished) {
			_finished.put(new BattleidData(battleid, readbyte));
		}
	}
	/**
	 * Does nothing once four reports are in. A request's first failure marks it and restarts it
	 * without cost. Each later failure takes one from _retry and restarts only while budget
	 * remains: with _retry at 1, the next charged failure drops it to 0, no thread starts, and
	 * isStopped becomes true.
	 */
	public void error(FileDownloadReq req) {
		if(!hasEnoughReport()){
			synchronized (_finished) {
				if(req.isRetry()){
					_retry--;
					if(_retry > 0)
						new Thread(req).start();
				}else{
					req.retry();
					new Thread(req).start();
				}
			}
		}
	}

	public boolean isFailed() {
		return _failed;
	}
}
