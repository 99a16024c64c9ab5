package com.melverio.game.model;

/**
 * The ground bottom along an island. It is 0 before the slope, then sinks with the slope to
 * -1165 by its lowest point and stays there up to the jump, 4630 past the slope start.
 */
public class BottomCalc {

	/** Distance from the slope start to the jump off point. */
	private static final float SLOPE_LENGTH = 4630f;
	/** Distance from the slope start to its lowest point, where the bottom stops sinking. */
	private static final float SLOPE_DOWN = 3780f;
	private static final float SLOPE_BOTTOM = -1165f;

	private float _slopestart;
	private float _bottom;

	public void setSlopeStart(float start) {
		_slopestart = start;
	}

	/**
	 * Returns -1 before the slope, 0 on it and 1 past the jump off point, where the bottom is not
	 * updated.
	 */
	public int calcBottom(float x) {
		float d = x - _slopestart;
		if (d < 0) {
			_bottom = 0;
			return -1;
		}
		if (d > SLOPE_LENGTH) {
			return 1;
		}
		if (d < SLOPE_DOWN) {
			// Eases in and out like the slope surface, so the ground stays above the bottom.
			_bottom = SLOPE_BOTTOM * (1 - (float) Math.cos(Math.PI * d / SLOPE_DOWN)) / 2;
		} else {
			_bottom = SLOPE_BOTTOM;
		}
		return 0;
	}

	public float getBottom() {
		return _bottom;
	}
}
