/*
 * Builds the key/value parameters of a network request. createParam seeds cversion, fversion and
 * deviceid. The chained setters each add or overwrite one key and return the same object, and
 * getParams hands out the map itself. toString lists the pairs one per line in HashMap order.
 */
package com.melverio.game.speedhiker;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NetParam {

	/**
	 * FN_ codes go into the "function" key through function(); LOCAL_ codes go into "locale"
	 * through local().
	 */
	public static final int ERROR_OK = 0;
	public static final int FN_RANDOM_REPORT = 1;
	public static final int FN_UPLOAD_BATTLE_REPORT = 2;
	public static final int FN_INPUT_USER_NAME = 3;
	public static final int FN_REPORT_HACK = 4;
	
	public static final int LOCAL_EN = 1;
	public static final int LOCAL_CN = 2;

	private Map<String, String> _pmap;

	private NetParam(String deviceid) {
		_pmap = new HashMap<String, String>();
		_pmap.put("cversion", Integer.toString(4));
		_pmap.put("fversion", Integer.toString(0));
		_pmap.put("deviceid", deviceid);
	}

	public static NetParam createParam(String deviceid) {
		return new NetParam(deviceid);
	}
	
	public NetParam function(int fcode) {
		_pmap.put("function", Integer.toString(fcode));
		return this;
	}
	
	public NetParam local(int local) {
		_pmap.put("locale", Integer.toString(local));
		return this;
	}
	
	public NetParam setTime(int time) {
		_pmap.put("time", Integer.toString(time));
		return this;
	}
	
	public NetParam setName(String name) {
		_pmap.put("name", name);
		return this;
	}
	
	public NetParam setModel(String model) {
		_pmap.put("model", model);
		return this;
	}
	
	public NetParam setBattleId(String id) {
		_pmap.put("reportId", id);
		return this;
	}
	
	public NetParam mapId(int mapid) {
		_pmap.put("mapid", Integer.toString(mapid));
		return this;
	}
	
	/**
	 * The map is returned directly, so changes the caller makes show up in later calls and in
	 * toString.
	 */
	public Map<String, String> getParams() {
		return _pmap;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		Set<Map.Entry<String, String>> param = _pmap.entrySet();
		for (Map.Entry<String, String> p : param) {
			sb.append(p.getKey());
			sb.append(" = ");
			sb.append(p.getValue());
			sb.append('\n');
		}
		return sb.toString();
	}
}
