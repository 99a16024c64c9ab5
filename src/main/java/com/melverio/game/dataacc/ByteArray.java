/*
 * Holds a fixed array of signed bytes, caches the element chosen by calc for value(), and copies
 * the first size bytes to and from a ByteBuffer.
 */
package com.melverio.game.dataacc;

import java.nio.ByteBuffer;

public class ByteArray implements IData {

	private byte[] _data;

	private int _size;
	private byte _value;

	public ByteArray(int size) {
		_size = size;

		_data = new byte[size];
	}

	/**
	 * No interpolation is done, and the ratio is ignored.
	 */
	@Override
	public void calc(int index, float ratio) {
		_value = _data[index];
	}

	@Override
	public void calc(int index) {
		_value = _data[index];
	}

	public byte value() {
		return _value;
	}

	public void set(int index, byte value) {
		_data[index] = value;
	}

	/**
	 * Keeps only the low 8 bits, so 300 is stored as 44.
	 */
	public void set(int index, int value) {
		_data[index] = (byte) value;
	}

	@Override
	public void save(ByteBuffer buf) {
		buf.put(_data, 0, _size);

	}

	@Override
	public void save(ByteBuffer buf, int len) {
		buf.put(_data, 0, len);
	}

	@Override
	public void load(ByteBuffer buf, int size) {

		if (size > _size) {
			_data = new byte[size];
		}
		buf.get(_data, 0, size);
		_size = size;
	}

	@Override
	public int size() {
		return _size;
	}

}
