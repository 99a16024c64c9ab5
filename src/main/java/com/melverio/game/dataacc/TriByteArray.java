/*
 * Holds ints that are serialised as three bytes each: a short with the bits from 8 upward, then
 * the low byte. Calc results are cached as floats for value().
 */
package com.melverio.game.dataacc;

import java.nio.ByteBuffer;

public class TriByteArray implements IData{
	
	protected int[] _data;
	
	protected int _size;
	protected float _value;
	
	public TriByteArray(int size) {
		_size = size;
		_data = new int[size];
	}

	@Override
	public void calc(int index, float ratio) {
		float v = _data[index + 1] - _data[index];
		_value =_data[index] + v * ratio;
	}
	
	@Override
	public void calc(int index) {
		_value =_data[index];
	}
	
	public float value(){
		return _value;
	}
	
	@Override
	public void save(ByteBuffer buf) {
		int len = _size;
		
		for (int i = 0; i < len; i++) {
			// Values must fit in signed 24 bits, -8388608 to 8388607: 0x012345 is written as the
			// short 0x0123 followed by the byte 0x45.
			buf.putShort((short)(_data[i] >> 8));
			buf.put((byte)(_data[i] & 0xff));
		}

	}

	@Override
	public void save(ByteBuffer buf, int len) {
		for (int i = 0; i < len; i++) {
			buf.putShort((short)(_data[i] >> 8));
			buf.put((byte)(_data[i] & 0xff));
		}
	}

	@Override
	public void load(ByteBuffer buf, int size) {
		
		if(size > _size) {
			_data = new int[size];
		}
		
		for (int i = 0; i < size; i++) {
			// The short is sign-extended and the byte is masked as unsigned, so -1 comes back as
			// -256 + 255 = -1.
			_data[i] = (buf.getShort() << 8) + (buf.get() & 0xff);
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
