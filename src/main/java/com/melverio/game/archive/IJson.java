/*
 * Objects that read their state from a JSONObject and write it back into one.
 */
package com.melverio.game.archive;

import org.json.JSONException;
import org.json.JSONObject;

public interface IJson {

	public void load(JSONObject obj) throws JSONException;
	public void save(JSONObject obj) throws JSONException;
	
}
