package com.melverio.game.view;

import com.melverio.game.drawable.AbstractDrawable;
import com.melverio.game.textures.Texture;

import java.nio.ByteBuffer;

/**
 * A drawable built from its own GL vertex buffers and placed on screen from world coordinates
 * measured from _startx.
 */
public abstract class ScreenObject extends AbstractDrawable {

	protected float _startx;

	protected ByteBuffer _verticesBytes;
	protected ByteBuffer _textureBytes;

	/** The GL primitive used to draw the buffers, such as GL_TRIANGLE_STRIP. */
	protected int _drawtype;
	/** The number of vertices to draw. */
	protected int _pointcount;

	protected Texture _texture;

	/**
	 * Maps world point x, y to screen tox, toy at the given scale. For example, x 500, _startx
	 * 100, tox 240 and scale 0.5 give _x = 40.
	 */
	public void setup(float x, float y, float tox, float toy, float scale) {
		setup(x, y, tox, toy, scale, scale);
	}

	public void setup(float x, float y, float tox, float toy, float scalex, float scaley) {
		_scalex = scalex;
		_scaley = scaley;
		_x = tox - (x - _startx) * scalex;
		_y = toy - y * scaley;
	}
}
