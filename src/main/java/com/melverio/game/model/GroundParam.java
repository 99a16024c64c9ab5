package com.melverio.game.model;

/**
 * The ground surface at one x: its height, its angle in radians and whether it rises there.
 */
public class GroundParam {

	private float _y;
	private float _radius;
	private boolean _slopeup;

	public void setSurface(float y, float radius) {
		_y = y;
		_radius = radius;
	}

	public void setSlopeup(boolean slopeup) {
		_slopeup = slopeup;
	}

	public float getY() {
		return _y;
	}

	/**
	 * The surface angle in radians.
	 */
	public float getRadius() {
		return _radius;
	}

	public boolean isSlopeup() {
		return _slopeup;
	}
}
