package com.melverio.game.drawable.shapes;

import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.textures.Texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the part of a texture inside a sector around the centre of its picture, like a clock
 * hand sweeping it: setSector(start, sweep) shows the sector from the angle start turning
 * clockwise through sweep, both in degrees, 0 pointing right and 90 up.
 */
public class RectFan extends Frame {

	/** Centre, then the start, up to four corners and the end. */
	private static final int MAX_POINTS = 7;

	private float _start;
	private float _sweep;

	private float[] _corners = new float[4];
	private float[] _passed = new float[4];

	public RectFan(Texture texture) {
		_texture = texture;
		_width = texture._width;
		_height = texture._height;
		ensureBuffers(MAX_POINTS);
		_drawtype = GL10.GL_TRIANGLE_FAN;
		setSector(90, 360);
	}

	public void setSector(float start, float sweep) {
		if (sweep > 360) {
			sweep = 360;
		}
		if (start == _start && sweep == _sweep && _points != 0) {
			return;
		}
		_start = start;
		_sweep = sweep;
		if (sweep <= 0) {
			_points = 0;
			return;
		}

		float x1 = _texture.getMinX();
		float y1 = _texture.getMinY();
		float x2 = _texture.getMaxX();
		float y2 = _texture.getMaxY();
		float cx = (x1 + x2) / 2;
		float cy = (y1 + y2) / 2;
		float hw = (x2 - x1) / 2;
		float hh = (y2 - y1) / 2;

		_verticesBytes.position(0);
		_textureBytes.position(0);
		putPoint(cx, cy);
		putEdgePoint(cx, cy, hw, hh, start);
		int points = 2;

		// The corners met on the way, in clockwise order from start.
		float corner = (float) Math.toDegrees(Math.atan2(hh, hw));
		float[] corners = _corners;
		float[] passed = _passed;
		corners[0] = corner;
		corners[1] = 180 - corner;
		corners[2] = 180 + corner;
		corners[3] = 360 - corner;
		for (int i = 0; i < 4; i++) {
			passed[i] = ((start - corners[i]) % 360 + 360) % 360;
		}
		for (int n = 0; n < 4; n++) {
			int next = -1;
			for (int i = 0; i < 4; i++) {
				if (passed[i] > 0 && passed[i] < sweep && (next < 0 || passed[i] < passed[next])) {
					next = i;
				}
			}
			if (next < 0) {
				break;
			}
			putEdgePoint(cx, cy, hw, hh, corners[next]);
			passed[next] = -1;
			points++;
		}

		putEdgePoint(cx, cy, hw, hh, start - sweep);
		points++;
		_verticesBytes.position(0);
		_textureBytes.position(0);
		_points = points;
	}

	/**
	 * Puts the point where the ray from the centre at degree meets the picture's edge.
	 */
	private void putEdgePoint(float cx, float cy, float hw, float hh, float degree) {
		double a = Math.toRadians(degree);
		float dx = (float) Math.cos(a);
		float dy = (float) Math.sin(a);
		float t = Math.min(Math.abs(dx) < 1e-6f ? Float.MAX_VALUE : hw / Math.abs(dx),
				Math.abs(dy) < 1e-6f ? Float.MAX_VALUE : hh / Math.abs(dy));
		putPoint(cx + dx * t, cy + dy * t);
	}

	private void putPoint(float x, float y) {
		_verticesBytes.putFloat(x);
		_verticesBytes.putFloat(y);
		_verticesBytes.putFloat(0f);
		_textureBytes.putFloat(_texture.getTextureX(x));
		_textureBytes.putFloat(_texture.getTextureY(y));
	}
}
