package com.melverio.game.textures.utils;

/**
 * A 2D affine matrix. rotate and translate multiply on the right, as glRotatef and glTranslatef
 * do, so the last call applies first to the points.
 */
public class SimpleMatrix {

	// | _a _c _tx |
	// | _b _d _ty |
	private float _a, _b, _c, _d, _tx, _ty;

	public SimpleMatrix() {
		identity();
	}

	public void identity() {
		_a = 1;
		_b = 0;
		_c = 0;
		_d = 1;
		_tx = 0;
		_ty = 0;
	}

	/**
	 * @param degree counterclockwise, in degrees
	 */
	public void rotate(float degree) {
		double r = Math.toRadians(degree);
		float cos = (float) Math.cos(r);
		float sin = (float) Math.sin(r);
		float a = _a * cos + _c * sin;
		float b = _b * cos + _d * sin;
		float c = -_a * sin + _c * cos;
		float d = -_b * sin + _d * cos;
		_a = a;
		_b = b;
		_c = c;
		_d = d;
	}

	public void translate(float x, float y) {
		_tx += _a * x + _c * y;
		_ty += _b * x + _d * y;
	}

	/**
	 * Transforms the points (x, y pairs) of vec from voffset, count floats, into result from
	 * roffset. result may be vec.
	 */
	public void multiplyMV(float[] result, int roffset, float[] vec, int voffset, int count) {
		for (int i = 0; i < count; i += 2) {
			float x = vec[voffset + i];
			float y = vec[voffset + i + 1];
			result[roffset + i] = _a * x + _c * y + _tx;
			result[roffset + i + 1] = _b * x + _d * y + _ty;
		}
	}
}
