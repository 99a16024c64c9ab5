package com.melverio.game.drawable.shapes;

import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.textures.Texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * A disc cut from a texture: the circle of the given radius around (centerx, centery), in texture
 * pixels from its left-bottom corner, drawn as a fan of segments triangles. The frame is the
 * circle's square.
 */
public class CircleFan extends Frame {

	public CircleFan(Texture texture, float centerx, float centery, float radius, int segments) {
		_texture = texture;
		_width = radius * 2;
		_height = radius * 2;

		int points = segments + 2;
		ensureBuffers(points);
		putPoint(radius, radius, centerx, centery);
		for (int i = 0; i <= segments; i++) {
			double a = Math.PI * 2 * i / segments;
			float dx = (float) Math.cos(a) * radius;
			float dy = (float) Math.sin(a) * radius;
			putPoint(radius + dx, radius + dy, centerx + dx, centery + dy);
		}
		_verticesBytes.position(0);
		_textureBytes.position(0);
		_points = points;
		_drawtype = GL10.GL_TRIANGLE_FAN;
	}

	private void putPoint(float x, float y, float tx, float ty) {
		_verticesBytes.putFloat(x);
		_verticesBytes.putFloat(y);
		_verticesBytes.putFloat(0f);
		_textureBytes.putFloat(_texture.getTextureX(tx));
		_textureBytes.putFloat(_texture.getTextureY(ty));
	}
}
