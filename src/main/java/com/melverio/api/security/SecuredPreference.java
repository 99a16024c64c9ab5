/*
 * Reads typed values from a private SharedPreferences file and returns each one only when its
 * stored check string matches one recomputed from the value and the Android ID; otherwise the
 * caller's default comes back. Writes go through the single SecuredEditor from edit(), which
 * stores both the value and its check string under the same flag prefix and device ID.
 */
package com.melverio.api.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.provider.Settings;

public class SecuredPreference {
	private static final String CHECK_FLAG = "CHECKED_";
	private Context _context;
	private SharedPreferences _save;
	private SecuredEditor _editor;
	private String _deviceID;
	
	
	public SecuredPreference(Context context, String name) {
		_context = context;
		_deviceID = Settings.System.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
		_save = _context.getSharedPreferences(name, Context.MODE_PRIVATE);
		_editor = new SecuredEditor(_save, CHECK_FLAG, _deviceID);
	}
	

	/**
	 * Returns the same instance on every call, so changes staged by different callers are
	 * committed together.
	 */
	public Editor edit(){
		return _editor;
	}
	
	/**
	 * Fails when the value was changed without its check entry being updated, or was stored under
	 * another device ID.
	 */
	private boolean checkData(String key, String checkValueToString){
		String checkKey = _save.getString(CHECK_FLAG+key, "");
		return (MD5.get(checkValueToString+_deviceID).equals(checkKey));
	}
	
	
    public  int getInt(String key, int defValue){
    	int returnValue = _save.getInt(key, defValue);
    	if(!checkData(key, String.valueOf(returnValue))){
    		return defValue;
    	}
    	return returnValue;
    }

    
    public  long getLong(String key, long defValue){
    	long returnValue = _save.getLong(key, defValue);
    	if(!checkData(key, String.valueOf(returnValue))){
    		return defValue;
    	}
    	return returnValue;
    }


    public  String getString(String key, String defValue) {
    	String returnValue = _save.getString(key, defValue);
    	if(!checkData(key, returnValue)){
    		return defValue;
    	}
    	return returnValue;

    }
    
    public  boolean  getBoolean(String key, boolean defValue) {
    	boolean returnValue = _save.getBoolean(key, defValue);
    	if(!checkData(key, String.valueOf(returnValue))){
    		return defValue;
    	}
    	return returnValue;
    }

    public  float getFloat(String key, float defValue){
    	// String.valueOf is used both here and in SecuredEditor.putFloat, so the float's text is
    	// formed the same way on write and read.
    	float returnValue =  _save.getFloat(key, defValue);
    	if(!checkData(key, String.valueOf(returnValue))){
    		return defValue;
    	}
    	return returnValue;
    }
}
