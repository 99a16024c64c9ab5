/*
 * Holds a float array, caches either one element or a blend of two neighbours for value(), and
 * writes or reads the floats in order through a ByteBuffer.
 */
package com.melverio.game.dataacc;

import java.nio.ByteBuffer;

public class FloatArray implements IData{
	
	protected float[] _data;
	
	protected int _size;
	protected float _value;
	
	public FloatArray(int size) {
		_size = size;
		_data = new float[size];
	}
	
	public void calc(int index, float ratio) {
		// Blends linearly toward the next element, so index + 1 must exist: 2 and 6 with a ratio
		// of 0.25 give 3.
		_value=_data[index]+(_data[index+1]-_data[index])*ratio;
	}
	@Override
	public void calc(int index) {
		_value=_data[index];

	}
	
	public float value() {
		return _value;
	}
	
	@Override
	public void save(ByteBuffer buf) {
		int len = _size;
		
		for (int i = 0; i < len; i++) {
			buf.putFloat(_data[i]);
		}

	}

	@Override
	public void save(ByteBuffer buf, int size) {
		
		for (int i = 0; i < size; i++) {
			buf.putFloat(_data[i]);
		}
	}

	@Override
	public void load(ByteBuffer buf, int size) {
		
		// The array only grows; a smaller load keeps the old array and only lowers _size.
		if(size > _size) {
			_data = new float[size];
		}
		for (int i = 0; i < size; i++) {
			_data[i] = buf.getFloat();
		}
		_size = size;
		
	}

	@Override
	public int size() {
		return _size;
	}
	


}
