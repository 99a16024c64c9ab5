/*
 * Holds a long array, caches calc results as floats for value(), and writes or reads each long in
 * order through a ByteBuffer.
 */
package com.melverio.game.dataacc;

import java.nio.ByteBuffer;

public class LongArray implements IData{
	
	protected long[] _data;
	
	protected int _size;
	protected float _value;
	
	public LongArray(int size) {
		_size = size;
		_data = new long[size];
	}

	/**
	 * Blends toward index + 1, which must exist, and holds the result as a float: 100 and 200 with
	 * a ratio of 0.3 give 130.
	 */
	@Override
	public void calc(int index, float ratio) {
		float v = _data[index + 1] - _data[index];
		_value =_data[index] + v * ratio;
	}
	
	
	@Override
	public void calc(int index) {
		_value = _data[index];
	}
	
	public float value(){
		return _value;
	}
	
	@Override
	public void save(ByteBuffer buf) {
		int len = _size;
		
		for (int i = 0; i < len; i++) {
			buf.putLong(_data[i]);
		}

	}

	@Override
	public void save(ByteBuffer buf, int len) {
		for (int i = 0; i < len; i++) {
			buf.putLong(_data[i]);
		}
	}

	@Override
	public void load(ByteBuffer buf, int size) {
		
		// Grows only when size exceeds the current count; reading always fills from element 0.
		if(size > _size) {
			_data = new long[size];
		}
		for (int i = 0; i < size; i++) {
			_data[i] = buf.getLong();
		}
		_size = size;
	}

	@Override
	public int size() {
		return _size;
	}

}
