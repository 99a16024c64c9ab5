/*
 * A player character with a name, an unlock cost in shells, a locked flag and four upgrade levels,
 * one per item config. The levels and locked flag round-trip through JSON keyed by ITEM_NAMES, and
 * toMsg flattens them into a comma-separated string.
 */
package com.melverio.game.archive;

import com.melverio.game.Cost;
import com.melverio.game.conf.ItemConfig;
import com.melverio.game.conf.PropUpgradeConst;

import org.json.JSONException;
import org.json.JSONObject;

public class NinjarCharacter implements PropUpgradeConst, IJson {
	private int _id;
	private int[] _levels;
	private String _name;
	private ItemConfig[] _conf;
	private boolean _locked;
	private int _unlockcost;

	/**
	 * conf must hold at least four entries; each of the first four is given this character through
	 * setData.
	 */
	public NinjarCharacter(int id, String name, ItemConfig[] conf, int cost, boolean locked) {
		_id = id;
		_levels = new int[4];
		_name = name;
		_conf = conf;

		for (int i = 0; i < 4; i++) {
			conf[i].setData(this);
		}
		_locked = locked;
		_unlockcost = cost;
	}

	public int getId() {
		return _id;
	}

	public int getLevel(int id){
		return _levels[id];
	}
	
	public void setLevel(int id, int lv) {
		_levels[id] = lv;
	}

	@Override
	public void load(JSONObject obj) throws JSONException {
		for (int i = 0; i < 4;i ++) {
			_levels[i] = obj.optInt(ITEM_NAMES[i], 0);
		}

		// If the key is missing, the character stays locked.
		_locked = obj.optBoolean("locked", true);
	}

	@Override
	public void save(JSONObject obj) throws JSONException {
		for (int i = 0; i < 4;i ++) {
			obj.put(ITEM_NAMES[i], _levels[i]);
		}
		obj.put("locked", _locked);
	}

	public String getName() {
		return _name;
	}

	public void initUnlock() {
		_locked = false;
	}

	public boolean isLocked() {
		return _locked;
	}

	public void unlock() {
		_locked = false;
	}

	public Cost getUnlockCost() {
		return Cost.createShells(_unlockcost);
	}
	
	public ItemConfig[] getConf() {
		return _conf;
	}
	
	/**
	 * Writes '0' when locked or '1' when unlocked, then each level after a comma, e.g. unlocked
	 * with levels 1,2,0,3 gives "1,1,2,0,3".
	 */
	public void toMsg(StringBuffer sb) {
		sb.append(_locked ? '0' : '1');

		for (int i = 0; i < 4; i++) {
			sb.append(',').append(Integer.toString(_levels[i]));
		}
	}

}
