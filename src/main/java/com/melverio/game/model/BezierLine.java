package com.melverio.game.model;

/**
 * A cubic Bezier curve through nodes 0 and 3, pulled by control nodes 1 and 2.
 */
public class BezierLine {

	private float[] _nodes = new float[8];

	/**
	 * The point returned by getPoint, overwritten by the next call.
	 */
	private float[] _point = new float[2];

	public void setNode(int index, float x, float y) {
		_nodes[index << 1] = x;
		_nodes[(index << 1) + 1] = y;
	}

	/**
	 * The point at t, from 0 (node 0) to 1 (node 3).
	 */
	public float[] getPoint(float t) {
		float u = 1 - t;
		float b0 = u * u * u;
		float b1 = 3 * u * u * t;
		float b2 = 3 * u * t * t;
		float b3 = t * t * t;
		float[] n = _nodes;
		_point[0] = b0 * n[0] + b1 * n[2] + b2 * n[4] + b3 * n[6];
		_point[1] = b0 * n[1] + b1 * n[3] + b2 * n[5] + b3 * n[7];
		return _point;
	}
}
