package com.melverio.game.drawable.shapes;

import com.melverio.game.drawable.frame.ColorFrame;

import javax.microedition.khronos.opengles.GL10;

/**
 * A disc of one colour, drawn as a fan of segments triangles. The frame is the circle's square.
 */
public class ColorCircle extends ColorFrame {

	public ColorCircle(float radius, int segments, int argb) {
		super(argb);
		_width = radius * 2;
		_height = radius * 2;

		int points = segments + 2;
		ensureBuffer(points);
		putPoint(radius, radius);
		for (int i = 0; i <= segments; i++) {
			double a = Math.PI * 2 * i / segments;
			putPoint(radius + (float) Math.cos(a) * radius, radius + (float) Math.sin(a) * radius);
		}
		_verticesBytes.position(0);
		_points = points;
		_drawtype = GL10.GL_TRIANGLE_FAN;
	}
}
