/*
 * Stores pending trade records and a generated device id in the app's default shared preferences.
 * Trade records are kept as one string per key, with each signature and its signed data as
 * neighbouring entries separated by a NUL character. setOrderInfo appends a pair, getOrderInfos
 * reads the raw string and remOrderInfo rebuilds it without matching pairs. init must run before
 * any other method, because every method uses prefsdata.
 */
package com.melverio.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class DataPreferences {

	public static SharedPreferences prefsdata;

	/**
	 * 初始化Preferences
	 * 
	 * @param context
	 */
	public static synchronized void init(Context context) {
		// Only the first call binds the store; later calls keep it even with another context.
		if (prefsdata == null) {
			prefsdata = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}
	
	/**
	 * 保存订单信息。
	 * 
	 * @param signature
	 * @param signedData
	 */
	public static void setOrderInfo(String signature, String signedData, String key) {
		
		// Each caller in RecordManager passes the same compile-time constant, so adding and
		// removing lock one object and cannot interleave their read and rewrite of the list.
		synchronized (key) {
			
			String orderInfos = getOrderInfos(key);
	
			if (signature != null && signedData != null
					&& signature.trim().length() > 0
					&& signedData.trim().length() > 0) {
				/**
				 * 订单信息保存
				 */
				if (orderInfos != null && orderInfos.length() > 0) {
	
					// For example, storing s2/d2 after "s1\0d1\0" gives "s1\0d1\0s2\0d2\0". Blank
					// or null input leaves the stored value untouched.
					orderInfos = orderInfos + signature + "\0" + signedData
							+ "\0";
				} else {
	
					orderInfos = signature + "\0" + signedData + "\0";
				}
				SharedPreferences.Editor editor = prefsdata.edit();
				editor.putString(key, orderInfos);
				editor.commit();
	
			}
		
		}
	}
	
	/**
	 *  获得订单信息。
	 *  
	 * @param key
	 */
	public static String getOrderInfos(String key){
		
		return prefsdata.getString(key, null);
	}
	
	/**
	 * 删除订单信息。
	 * 
	 * @param signature
	 * @param signedData
	 */
	public static void remOrderInfo(String signature, String signedData, String key) {
		
		synchronized (key) {
				
			String orderInfos = getOrderInfos(key);
	
			if (signature != null && signature.trim().length() > 0
					&& signedData != null && signedData.trim().length() > 0
					&& orderInfos != null && orderInfos.trim().length() > 0) {
	
				// split drops trailing empty strings, so "s1\0d1\0s2\0d2\0" yields the four
				// entries s1, d1, s2, d2, read two at a time.
				String[] orderInfosArr = orderInfos.split("\0");
	
				List<String> newOrderInfosList = new ArrayList<String>();
	
				for (int i = 0; i < orderInfosArr.length; i += 2) {
	
					// A pair is dropped if either its signature or its signed data matches,
					// compared after trimming.
					if ((signature.trim()).equals(orderInfosArr[i].trim())
							|| (signedData.trim()).equals(orderInfosArr[i + 1].trim())) {
						continue;
					} else {
						newOrderInfosList.add(orderInfosArr[i].trim());
						newOrderInfosList.add(orderInfosArr[i + 1].trim());
					}
				}
	
				StringBuffer newOrderInfos = new StringBuffer();
	
				if (newOrderInfosList.size() != 0) {
	
					for (int k = 0; k < newOrderInfosList.size(); k++) {
	
						if (k > 0) {
							newOrderInfos.append("\0");
						}
						newOrderInfos.append(newOrderInfosList.get(k));
					}
				}
	
				SharedPreferences.Editor editor = prefsdata.edit();
				// Survivors are trimmed and joined with NUL and no trailing separator; when none
				// remain, the key is removed so getOrderInfos returns null.
				if (newOrderInfos.toString().trim().length() == 0) {
	
					editor.remove(key);
				} else {
	
					editor.putString(key, newOrderInfos.toString());
				}
				editor.commit();
	
			}
		
		}
	}
	
	/**
	 * 保存随机生成的IMEI
	 * 
	 * @param randomImei
	 */
	public static void setRanImei(String randomImei) {

		SharedPreferences.Editor editor = prefsdata.edit();
		editor.putString(Constant.RAND_IMEI_KEY, randomImei);
		editor.commit();

	}

	/**
	 * 获取保存的IMEI
	 */
	public static String getRanImei() {
		return prefsdata.getString(Constant.RAND_IMEI_KEY, null);
	}
	
	
}
