/*
 * Holds one sample of the silk trail and writes it as float vertices into a GL buffer. The 24-byte
 * scratch array holds two vertices of three little-endian floats. The z slots at bytes 8 and 20
 * are zeroed once and never written again, so every vertex lies at z 0. Both fill methods
 * recompute y from the stored bottom and height for the current scale.
 */
package com.melverio.game.particle;

import com.melverio.game.utils.ByteUtil;

import java.nio.ByteBuffer;

public class SilkPoint {

	public long _time;

	public float _x;
	public float _bottom;

	public float _mapheight;
	public float _groundscale;

	public float _screenx;
	public float _screeny;

	private byte[] _cache;

	public SilkPoint() {
		_cache = new byte[24];
		
		ByteUtil.writeIntLittleEndian(Float.floatToIntBits(0f), _cache, 8);
		ByteUtil.writeIntLittleEndian(Float.floatToIntBits(0f), _cache, 20);

	}

	/**
	 * Writes two vertices, above and below the point.
	 */
	public void fillBuffer(float scale, float width, ByteBuffer vbuffer) {
		float x = _x;
		// The height was stored at _groundscale, so it is rescaled by scale / _groundscale, while
		// bottom is multiplied by scale directly.
		float y = _bottom * scale
				+ _mapheight * (scale / _groundscale);

		ByteUtil.writeIntLittleEndian(Float.floatToIntBits(x), _cache, 0);
		// Both vertices share x, which is copied into the second vertex's x slot.
		System.arraycopy(_cache, 0, _cache, 12, 4);

		ByteUtil.writeIntLittleEndian(Float.floatToIntBits(y + width), _cache,
				4);
		ByteUtil.writeIntLittleEndian(Float.floatToIntBits(y - width), _cache,
				16);

		vbuffer.put(_cache, 0, 4 * 6);
	}
	
	public void fillSingleBuffer(float scale, float width, ByteBuffer vbuffer) {
		float x = _x;
		float y = _bottom * scale
				+ _mapheight * (scale / _groundscale);

		ByteUtil.writeIntLittleEndian(Float.floatToIntBits(x), _cache, 0);
		ByteUtil.writeIntLittleEndian(Float.floatToIntBits(y), _cache, 4);
		
		// Only the first vertex is written; width is not used here.
		vbuffer.put(_cache, 0, 4 * 3);
	}

	public void set(long time, float x, float bottom, float mapheight,
			float groundscale) {
		_time = time;
		_x = x;
		_bottom = bottom;
		_mapheight = mapheight;
		_groundscale = groundscale;
	}

	/**
	 * Moves the point left by worldwidth and raises its bottom by 925.
	 */
	public void changeIsland(float worldwidth) {
		_x -= worldwidth;
		_bottom += 925f;
	}

	public String toString() {
		return "{SilkPoint time:" + _time + "}";
	}

}
