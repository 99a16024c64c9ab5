package com.melverio.game.utils;

public class MathUtil {

	private static final float DEGREES_PER_RADIAN = (float) (180.0 / Math.PI);
	private static final float RADIANS_PER_DEGREE = (float) (Math.PI / 180.0);

	public static float toDegrees(float radians) {
		return radians * DEGREES_PER_RADIAN;
	}

	public static float toRadians(float degrees) {
		return degrees * RADIANS_PER_DEGREE;
	}

	/**
	 * The angle in radians of the line from (x1, y1) to (x2, y2) against the x axis, from -PI to
	 * PI. For example, 0,0 to 4.5,4.5 gives PI / 4.
	 */
	public static float getRadianX(float x1, float y1, float x2, float y2) {
		return (float) Math.atan2(y2 - y1, x2 - x1);
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * The value at percent of the way from start to end: 0 gives start and 1 gives end.
	 */
	public static float mapLinear(float percent, float start, float end) {
		return start + (end - start) * percent;
	}

	/**
	 * Maps x from the range x1..x2 onto y1..y2. For example, x 100 in 90..120 onto 245..0 gives
	 * 163.33. Values outside the range are extrapolated.
	 */
	public static float mapLinear(float x1, float x2, float x, float y1, float y2) {
		return y1 + (y2 - y1) * (x - x1) / (x2 - x1);
	}
}
