/*
 * Keeps the drawable size and locked orientation in one shared instance, with width and height
 * ordered to suit that orientation.
 */
package com.melverio.game;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

public class Screen {
	/**
	 * Stays 800x480 until an init method or onChange runs.
	 */
	public int _width = 800;
	public int _height = 480;
	// 0: landscape, 1: portrait
	public int _orientation;

	public static final Screen _current = new Screen();
	
	public static final float screenParam = 5f/3f;

	public DisplayMetrics _displayMetrics = new DisplayMetrics();

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}

	public void initScreenLandscape(Activity context) {

		_displayMetrics.setToDefaults();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(_displayMetrics);
		// Takes the longer side as width, whichever way the device is turned.
		int width = Math.max(_displayMetrics.widthPixels,
				_displayMetrics.heightPixels);
		int height = Math.min(_displayMetrics.widthPixels,
				_displayMetrics.heightPixels);

		_width = width;
		_height = height;

		_orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	public void initScreenPortrait(Activity context) {
		_displayMetrics.setToDefaults();
		context.getWindowManager().getDefaultDisplay()
				.getMetrics(_displayMetrics);
		int width = Math.min(_displayMetrics.widthPixels,
				_displayMetrics.heightPixels);
		int height = Math.max(_displayMetrics.widthPixels,
				_displayMetrics.heightPixels);

		_width = width;
		_height = height;

		_orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	/**
	 * Reorders a surface size to match the stored orientation, so onChange(480, 800) in landscape
	 * stores 800x480. _orientation starts at 0, the value of SCREEN_ORIENTATION_LANDSCAPE, so
	 * before any init method runs, sizes are ordered as landscape.
	 */
	public void onChange(int width, int height) {

		if (_orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			_width = Math.min(width, height);
			_height = Math.max(width, height);
		} else if (_orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			_width = Math.max(width, height);
			_height = Math.min(width, height);
		}
	}
}
