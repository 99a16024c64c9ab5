package com.melverio.game.utils;

public class GeometryUtils {

	private static final float SQRT2 = 1.4142135f;

	/**
	 * Whether (x, y) lies in the regular octagon around (cx, cy) whose edges are radius away from
	 * the center, with flat sides facing the axes.
	 */
	public static boolean testOctagon(float cx, float cy, float x, float y, float radius) {
		float dx = Math.abs(x - cx);
		float dy = Math.abs(y - cy);
		return dx <= radius && dy <= radius && dx + dy <= radius * SQRT2;
	}
}
