/*
 * Pairs a battle id with the report bytes fetched for it; the array is stored and returned as is.
 */
package com.melverio.utils.net;

public class BattleidData {
	private String _battleid;
	private byte[] _data;

	public BattleidData(String id, byte[] data) {
		_battleid = id;
		_data = data;
	}

	public String getBattleid() {
		return _battleid;
	}

	public byte[] getData() {
		return _data;
	}
}
