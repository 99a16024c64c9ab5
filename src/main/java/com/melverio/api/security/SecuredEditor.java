/*
 * Wraps a SharedPreferences editor so that each typed put also stores a check string, MD5.get of
 * the value's text followed by the device ID, under the key prefixed with the check flag.
 * SecuredPreference recomputes that string when reading, to reject values changed without it.
 */
package com.melverio.api.security;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;

public class SecuredEditor implements Editor{

	private String CHECK_FLAG;
	/**
	 * Obtained once from save.edit(), so every call on this wrapper stages changes in the same
	 * underlying editor until commit.
	 */
	private Editor _editor;
	private String _deviceID;
	
	public SecuredEditor(SharedPreferences save, String checkflag, String deviceID) {
		CHECK_FLAG = checkflag;
		_editor = save.edit(); 
		_deviceID = deviceID;
	}
	
	/**
	 * Example with flag "CHECKED_": putInt("lives", 3) also stores "CHECKED_lives" as MD5.get("3"
	 * + device ID).
	 */
	private void putSecuredCode(String key, String valueToString){
		String checkKey = MD5.get(valueToString+_deviceID);
		_editor.putString(CHECK_FLAG+key, checkKey);
	}
	
	public SecuredEditor clear() {
		_editor.clear();
		return this;
	}


	public boolean commit() {
		 
		return _editor.commit();
	}


	public void apply() {
		_editor.commit();
	}


	public SecuredEditor putBoolean(String key, boolean value) {
		_editor.putBoolean(key, value);
		putSecuredCode(key, String.valueOf(value));
		return this;
	}


	public SecuredEditor putFloat(String key, float value) {
		_editor.putFloat(key, value);
		putSecuredCode(key, String.valueOf(value));
		return this;
	}


	public SecuredEditor putInt(String key, int value) {
		_editor.putInt(key, value);
		putSecuredCode(key, String.valueOf(value));
		return this;	
	}


	public SecuredEditor putLong(String key, long value) {
		_editor.putLong(key, value);
		putSecuredCode(key, String.valueOf(value));
		return this;
	}


	public SecuredEditor putString(String key, String value) {
		_editor.putString(key, value);
		putSecuredCode(key, value);
		return this;
	}


	public SecuredEditor remove(String key) {
		_editor.remove(key);
		_editor.remove(CHECK_FLAG+key);
		return this;
	}

	public Editor putStringSet(String key, Set<String> values){
		_editor.putStringSet(key, values);
		return this;
	}

}
