/*
 * Stores points of _unit float components each, laid end to end, and caches one point, exact or
 * blended with the next, in a reusable array. Points are written and read component by component
 * through a ByteBuffer, or read from an InputStream with ByteUtil.readFloat.
 */
package com.melverio.game.dataacc;

import com.melverio.game.utils.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class PointArray implements IData{
	
	protected float[] _data;
	protected float[] _value;
	
	protected int _size;
	protected int _unit;
	
	public PointArray(int size, int unit) {
		_size = size;
		_unit = unit;
		_data = new float[_unit * size];
		_value = new float[_unit];
	}

	@Override
	public void calc(int index, float ratio) {
		// Component j of a point sits at index * _unit + j: with _unit 2 and index 3, components 6
		// and 7 blend toward 8 and 9 of the next point.
		int i = index * _unit;
		for (int j = 0; j < _unit; j++) {
			_value[j] = _data[i] + (_data[_unit + i] - _data[i]) * ratio;
			i++;
		}
	}
	
	@Override
	public void calc(int index) {
		System.arraycopy(_data, _unit * index, _value, 0, _unit);
	}
	
	/**
	 * Returns the internal array itself, which the next calc overwrites.
	 */
	public float[] value(){
		return _value;
	}
	
	/**
	 * Writes only the first two components, so _unit must be at least 2.
	 */
	public void add(int index, float x, float y) {
		int i = index * _unit;
		_data[i] = x;
		_data[i + 1] = y;
	}
	
	/**
	 * Writes the first three components, so _unit must be at least 3.
	 */
	public void add(int index, float x, float y, float z) {
		int i = index * _unit;
		_data[i] = x;
		_data[i + 1] = y;
		_data[i + 2] = z;
	}
	
	@Override
	public void save(ByteBuffer buf) {
		int len = _size * _unit;
		
		for (int i = 0; i < len; i++) {
			buf.putFloat(_data[i]);
		}

	}

	@Override
	public void save(ByteBuffer buf, int size) {
		int len = size * _unit;
		
		for (int i = 0; i < len; i++) {
			buf.putFloat(_data[i]);
		}
	}

	@Override
	public void load(ByteBuffer buf, int size) {
		
		if(size > _size) {
			_data = new float[_unit * size];
		}
		int len = size * _unit;
		for (int i = 0; i < len; i++) {
			_data[i] = buf.getFloat();
		}
		_size = size;
		
	}
	
	public void load(InputStream buf, int size)  throws IOException {
		
		if(size > _size) {
			_data = new float[_unit * size];
		}
		
		int len = size * _unit;
		for (int i = 0; i < len; i++) {
			_data[i] = ByteUtil.readFloat(buf);
		}
		_size = size;
		
	}

	@Override
	public int size() {
		return _size;
	}

}
