package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner size, in density-independent pixels.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int _width;
	private final int _height;

	public AdSize(int width, int height) {
		_width = width;
		_height = height;
	}

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}
}
