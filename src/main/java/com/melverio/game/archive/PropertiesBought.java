/*
 * Counts owned boosts, stored in JSON as "boost", and calls the inherited resign() when a setter
 * or a use changes the count. mark takes a snapshot of the count so that getChange can report the
 * net difference since then.
 */
package com.melverio.game.archive;

import com.melverio.game.listeners.DataSource;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertiesBought extends DataSource implements IJson {
	private int _boost;
	
	private int _markcount;
	
	public int getBoost() {
		return _boost;
	}
	
	public boolean hasBoost() {
		return _boost > 0;
	}

	public void setBoost(int boost) {
		_boost = boost;
		resign();
	}

	public void increaseBoost() {
		_boost++;
		resign();
	}
	
	/**
	 * Decrements only while at least one boost is held; at 0 it returns false and changes nothing.
	 */
	public boolean costBoost() {
		boolean result = false;
		int b = _boost;
		if(b > 0) {
			_boost = b - 1;
			result = true;
			resign();
		}
		return result;
	}
	
	public PropertiesBought() {
		super(Coins.COST_SHELL);
	}
	
	@Override
	public void load(JSONObject obj) {
		_boost = obj.optInt("boost", 0);
	}

	@Override
	public void save(JSONObject obj) throws JSONException {
		obj.put("boost", _boost);
	}

	public void mark() {
		_markcount = _boost;
	}
	
	/**
	 * E.g. mark at 3, then buy two and use one to reach 4, so the change is 1; the mark itself is
	 * not saved.
	 */
	public int getChange() {
		return _boost - _markcount;
	}

}
