/*
 * Holds an int array, caches calc results as floats for value(), gives direct int access, and
 * writes or reads the ints one by one through a ByteBuffer.
 */
package com.melverio.game.dataacc;

import java.nio.ByteBuffer;

public class IntArray implements IData{
	
	protected int[] _data;
	
	protected int _size;
	protected float _value;
	
	public IntArray(int size) {
		_size = size;
		_data = new int[size];
	}

	/**
	 * Blends toward index + 1, which must exist: 10 and 20 with a ratio of 0.5 give 15.0.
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
			buf.putInt(_data[i]);
		}

	}

	@Override
	public void save(ByteBuffer buf, int len) {
		for (int i = 0; i < len; i++) {
			buf.putInt(_data[i]);
		}
	}

	@Override
	public void load(ByteBuffer buf, int size) {
		
		// Reallocates only when size exceeds the current size; otherwise the existing array is
		// reused.
		if(size > _size) {
			_data = new int[size];
		}
		
		for (int i = 0; i < size; i++) {
			_data[i] = buf.getInt();
		}
		_size = size;
		
	}
	
	public int getInt(int index) {
		return _data[index];
	}

	public void putInt(int index, int v) {
		_data[index] = v;
	}

	@Override
	public int size() {
		return _size;
	}

}
