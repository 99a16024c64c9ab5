/*
 * Sends pending trade confirmations and queued log messages to their servers from one background
 * worker thread. logTrade stores a trade in DataPreferences and logMsg queues a message in memory,
 * and both then call checkLog. checkLog starts a worker only if none is running. The worker keeps
 * sending until needCheck finds no stored trade and an empty queue. The isRunning flag, guarded by
 * the instance lock, ties the start in setRunning to the stop in needCheck.
 */
package com.melverio.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.melverio.log.request.AbstractPostRequest;
import com.melverio.log.request.SimplePostRequest;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RecordManager {

	private static RecordManager _instance = null;

	private String _version;
	private int _gameId;
	private Context _context;
	
	private long msgCount = 0;
	
	private boolean isRunning = false;
	
	private Queue<LogMsg> msgQueue = new ConcurrentLinkedQueue<LogMsg>();
	
	class LogMsg{
		String uuid;
		
		String log;
		
		LogMsg(String uuid, String log){
			this.uuid = uuid;
			this.log = log;
		}
	}
	
	private RecordManager(int gameId, Context context, String version) {
		init(gameId, context, version);
	}

	/**
	 * The first call fixes the game id, context and version; later calls return that instance and
	 * ignore their arguments.
	 */
	public static synchronized RecordManager getInstance(int gameId, Context context, String version) {
		if (context == null) {
			throw new IllegalArgumentException("Method getInstance doesn't accept null argument");
		}
		if (_instance == null) {
			_instance = new RecordManager(gameId, context, version);
		}
		return _instance;
	}

	private void init(int gameid, Context context, String version) {
		_context = context;
		_gameId = gameid;
		_version = version;
		
		DataPreferences.init(context.getApplicationContext());

		// Starting a worker here resends any trades left in preferences from an earlier run.
		checkLog();
	}

	/**
	 * 记录购买交易
	 * 
	 * @param signature
	 * @param signedData
	 */
	public void logTrade(String signature, String signedData) {

		DataPreferences.setOrderInfo(signature, signedData, Constant.ORDERINFOS_KEY);
		checkLog();
	}
	
	public void logMsg(String msg){
		if(msg == null || msg.length() == 0){
			throw new IllegalArgumentException("Method toServerLog doesn't accept null argument");
		}
		// Combines the clock with a per-instance counter, e.g. "123.0" and then "123.1", so
		// messages logged in the same millisecond get different ids.
		String uuid = System.currentTimeMillis()+"."+ (msgCount++);
		msgQueue.add(new LogMsg(uuid, msg));
		
		checkLog();
	}
	
	
	private void checkLog(){
			
		// setRunning returns true for only one caller until needCheck clears the flag.
		if(setRunning()){
			new Thread(){
				public void run(){
					try{
						int delay = Constant.LOOP_TIME;
						while(needCheck()){
							// after a successful send, go on at once; otherwise back off
							if(sendLog()){
								delay = Constant.LOOP_TIME;
								continue;
							}
							else{
								// Starting from 1000, failed passes sleep 2000, 4000, 8000 and so
								// on; a success resets the delay and loops again without sleeping.
								delay = delay * 2;
							}
							try {
								Thread.sleep(delay);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							
						}
					}catch(Exception ex){				
						ex.printStackTrace();
						isRunning = false;
					}
				}
			}.start();
		}		
	}
	
	private boolean sendLog(){
		// Trades go first; because of short-circuit evaluation, a message is sent only in a pass
		// where no trade was confirmed.
		return checkFinishedTrades () || checkMsg();
	}
	
	private boolean setRunning(){
		
		boolean needStart = true;
		
		synchronized (this) {		
			if(isRunning){
				needStart = false;
			}else{
				isRunning = true;
			}
		}
		
		return needStart; 
	}
	
	private boolean needCheck(){
				
		boolean needCheck = true;
		
		synchronized (this) {	
			String orderInfos = DataPreferences.getOrderInfos(Constant.ORDERINFOS_KEY);
			if((orderInfos == null || orderInfos.trim().length() <= 0)
				&& msgQueue.size() == 0){
				// Clearing the flag under the same lock as setRunning lets the next logTrade or
				// logMsg start a new worker rather than relying on this one.
				isRunning = false;
				needCheck = false;
			}
		}
		
		return needCheck;
	}
	
	private boolean checkFinishedTrades(){
		
		String orderInfos = DataPreferences.getOrderInfos(Constant.ORDERINFOS_KEY);
		if(orderInfos != null && orderInfos.trim().length() > 0){	
		
			String[] orderInfoArr = orderInfos.split("\0");
			
			// Stored pairs are tried in order; the first one the server confirms is removed and
			// the method returns, so each pass confirms at most one trade.
			for(int i =0;i<orderInfoArr.length;i+=2){
				
				String signature = orderInfoArr[i];
				String signedData = orderInfoArr[i+1];
				
				if(recordTradeState(signature, signedData)){
					DataPreferences.remOrderInfo(signature, signedData, Constant.ORDERINFOS_KEY);
					return true;
				}
			}			
		}
		return false;
	}
	
	private boolean checkMsg(){
		
		LogMsg msg = msgQueue.poll();
		if(msg == null) {
			return false;
		}
		else{
			return logMsg(msg);
		}
	}
	
	private boolean logMsg(LogMsg msg){
		
		Map<String, String> params = new HashMap<String, String>();

		params.put("version", _version);
		params.put("gameid", String.valueOf(_gameId));
		params.put("apkv", getVersion());
		params.put("deviceid", getImei());
		params.put("uuid", msg.uuid);
		params.put("log", msg.log);
		
		AbstractPostRequest logRequest = new SimplePostRequest(Constant.MELVERIO_LOG_URL, params);
		try {
			String result = logRequest.sendRequest();
			// A reply of "0" counts as delivered; any other reply puts the message back at the
			// tail of the queue.
			if(result != null && result.equals("0")) return true;
			else msgQueue.add(msg);
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// An I/O failure also requeues the message, so the worker retries it in a later pass.
			msgQueue.add(msg);
		}
		return false;
	}

	/**
	 * 向服务器发送confirm信息
	 * 
	 * @param signature
	 * @param signedData
	 */
	public boolean recordTradeState(String signature, String signedData) {
		
		Map<String, String> params = new HashMap<String, String>();

		params.put("function", Constant.FUN_CONFIRM_TRADE);
		params.put("gameId", String.valueOf(_gameId));
		params.put("imei", getImei());
		params.put("signature", signature);
		params.put("signedData", signedData);

		AbstractPostRequest melverioRequest = new SimplePostRequest(Constant.MELVERIO_SERVER_URL, params);
		try {
			String result = melverioRequest.sendRequest();
			// Only an exact "0" counts as confirmed; the trade then stays stored until a later
			// pass succeeds.
			if (result.equals("0")) {
				return true;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取IMEI
	 * 
	 * @return IMEI
	 */
	private String getImei() {

		TelephonyManager telephonyManager = (TelephonyManager) _context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);

		String imei = telephonyManager.getDeviceId();
		
		// Utils returns a number from 0 to 99.
		int randomInt = Utils.generateRandomInt();

		// With no device id, a generated string is stored once and reused. A stored value that is
		// blank, including an empty string from Utils, is regenerated.
		if (imei == null || imei.trim().length() == 0) {

			String ranIMEI = DataPreferences.getRanImei();

			if (ranIMEI == null || ranIMEI.trim().length() == 0) {

				ranIMEI = Utils.generateRandomString();

				DataPreferences.setRanImei(ranIMEI);
			}
			
			imei = ranIMEI;
			
			// Each call appends a fresh number to the id, e.g. "abc:42" once and "abc:7" the next
			// time.
			imei = imei + ":" + randomInt;
		}else{
			imei = imei + ":" + randomInt;
		}

		return imei;
	}

	/**
	 * 获取版本信息
	 */
	private String getVersion() {
		PackageManager packager = _context.getPackageManager();
		try {
			PackageInfo packageInfo = packager.getPackageInfo(_context.getPackageName(), 0);
			if(packageInfo != null){
				return packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returned when package info cannot be read.
		return "other";
	}
}
