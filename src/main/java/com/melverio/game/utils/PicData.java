package com.melverio.game.utils;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * Pixels read back from GL: width * height RGBA bytes, rows from the bottom up.
 */
public class PicData {

	private int _width;
	private int _height;
	private ByteBuffer _buffer;

	public PicData(int width, int height) {
		_width = width;
		_height = height;
		_buffer = ByteBuffer.allocateDirect(width * height * 4);
	}

	public ByteBuffer getBuffer() {
		return _buffer;
	}

	/**
	 * Turns the RGBA rows into an ARGB bitmap, flipping them so the top row comes first.
	 */
	public Bitmap toBitmap() {
		int[] colors = new int[_width * _height];
		_buffer.position(0);
		for (int y = _height - 1; y >= 0; y--) {
			int row = y * _width;
			for (int x = 0; x < _width; x++) {
				int r = _buffer.get() & 0xff;
				int g = _buffer.get() & 0xff;
				int b = _buffer.get() & 0xff;
				int a = _buffer.get() & 0xff;
				colors[row + x] = (a << 24) | (r << 16) | (g << 8) | b;
			}
		}
		_buffer.position(0);
		return Bitmap.createBitmap(colors, _width, _height, Bitmap.Config.ARGB_8888);
	}
}
