/*
 * Stores a packed array of 0/1 values, eight per byte with index 0 in the lowest bit of byte 0,
 * and copies the packed bytes to and from a ByteBuffer; calc caches one bit for value().
 */
package com.melverio.game.dataacc;

import java.nio.ByteBuffer;

public class BitArray implements IData {

	private byte[] _data;

	private int _size;
	private int _value;

	public BitArray(int size) {
		_size = size;

		_data = new byte[getDataLength(size)];
	}

	/**
	 * Wraps the given array as is, without copying it; the array must hold at least ceil(size / 8)
	 * bytes.
	 */
	public BitArray(byte[] barr, int size) {
		_size = size;
		_data = barr;
	}

	/**
	 * The ratio is ignored, and the cached result is the bit itself.
	 */
	@Override
	public void calc(int index, float ratio) {
		_value = (_data[index >> 3] & (1 << (index & 0x07))) == 0 ? 0 : 1;
	}

	@Override
	public void calc(int index) {
		_value = (_data[index >> 3] & (1 << (index & 0x07))) == 0 ? 0 : 1;
	}

	public int value() {
		return _value;
	}
	
	public int get(int index) {
		return (_data[index >> 3] & (1 << (index & 0x07))) == 0 ? 0 : 1;

	}

	/**
	 * Any value other than 1 clears the bit.
	 */
	public void set(int index, int value) {
		if(value == 1) {
			_data[index >> 3] |= (1 << (index & 0x07));
		} else {
			_data[index >> 3] &= (~(1 << (index & 0x07)));
		}
		
		
	}

	@Override
	public int size() {
		return _size;
	}

	@Override
	public void save(ByteBuffer buf) {
		int len = getDataLength(_size);
		buf.put(_data, 0, len);

	}

	@Override
	public void save(ByteBuffer buf, int len) {
		len = getDataLength(len);
		buf.put(_data, 0, len);

	}

	@Override
	public void load(ByteBuffer buf, int size) {
		int len = getDataLength(size);

		if (len > _data.length) {
			_data = new byte[len];
		}

		buf.get(_data, 0, len);
		_size = size;
	}

	/**
	 * Rounds up to whole bytes: a size of 10 gives 1 + 1 = 2 bytes.
	 */
	private int getDataLength(int size) {
		return (size >> 3) + ((size & 0x07) > 0 ? 1 : 0);
	}
}
