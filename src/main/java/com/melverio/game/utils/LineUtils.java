package com.melverio.game.utils;

public class LineUtils {

	/**
	 * Crosses the infinite lines through line1 (x1, y1, x2, y2) and line2 (x1, y1, x2, y2).
	 * result[0] is where the crossing lies along line1 (0 at its first point, 1 at its second),
	 * result[1] the same along line2, and result[2], result[3] the crossing point. Returns false,
	 * leaving result untouched, when the lines are parallel or a line has no length.
	 */
	public static boolean getCrossPointAll(float[] result, float[] line1, float[] line2) {
		float d1x = line1[2] - line1[0];
		float d1y = line1[3] - line1[1];
		float d2x = line2[2] - line2[0];
		float d2y = line2[3] - line2[1];
		float denom = d1x * d2y - d1y * d2x;
		if (denom == 0) {
			return false;
		}
		float sx = line2[0] - line1[0];
		float sy = line2[1] - line1[1];
		float t = (sx * d2y - sy * d2x) / denom;
		float u = (sx * d1y - sy * d1x) / denom;
		result[0] = t;
		result[1] = u;
		result[2] = line1[0] + t * d1x;
		result[3] = line1[1] + t * d1y;
		return true;
	}
}
