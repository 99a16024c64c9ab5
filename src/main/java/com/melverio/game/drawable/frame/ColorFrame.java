/*
 * Draws a flat-coloured shape from a vertex buffer: setColor splits an ARGB int into float
 * channels, setSize writes the rectangle's four corners as a triangle strip, and drawComponent
 * draws it untextured, the colour premultiplied by the colour's alpha and the view's _alpha.
 */
package com.melverio.game.drawable.frame;

import com.melverio.game.drawable.CommonDrawable;
import com.melverio.game.textures.utils.TextureUtil;
import com.melverio.game.utils.GLUtilities;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A rectangle of one colour, without texture.
 */
public class ColorFrame extends CommonDrawable {

	protected ByteBuffer _verticesBytes;

	protected int _points;

	protected int _drawtype = GL10.GL_TRIANGLE_STRIP;

	protected float _red, _green, _blue, _calpha;

	/**
	 * Leaves the vertices to the subclass, as ColorCircle fills its own fan.
	 */
	protected ColorFrame(int argb) {
		setColor(argb);
	}

	/**
	 * @param argb alpha in the high byte, then red, green and blue
	 */
	public ColorFrame(float width, float height, int argb) {
		setColor(argb);
		setSize(width, height);
	}

	public void setColor(int argb) {
		// The unsigned shift keeps alpha from going negative: 0x80FF0000 gives 128/255 alpha.
		_calpha = ((argb >>> 24) & 0xFF) / 255f;
		_red = ((argb >> 16) & 0xFF) / 255f;
		_green = ((argb >> 8) & 0xFF) / 255f;
		_blue = (argb & 0xFF) / 255f;
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		ensureBuffer(TextureUtil.FRAME_STRIP_POINTS);
		putPoint(0, 0);
		putPoint(width, 0);
		putPoint(0, height);
		putPoint(width, height);
		// Rewinds the buffer so glVertexPointer reads from the first point.
		_verticesBytes.position(0);
		_points = TextureUtil.FRAME_STRIP_POINTS;
	}

	protected void ensureBuffer(int points) {
		if (_verticesBytes == null
				|| _verticesBytes.capacity() < points * TextureUtil.VECTOR_POINT_BYTE) {
			_verticesBytes = GLUtilities.createBuffer(points * TextureUtil.VECTOR_POINT_BYTE);
		}
		_verticesBytes.position(0);
	}

	protected void putPoint(float x, float y) {
		_verticesBytes.putFloat(x);
		_verticesBytes.putFloat(y);
		_verticesBytes.putFloat(0f);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		// The blending takes premultiplied colours.
		float a = _calpha * _alpha;
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Premultiplied: with a at 0.5, a full red is sent as 0.5.
		gl.glColor4f(_red * a, _green * a, _blue * a, a);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
		gl.glDrawArrays(_drawtype, 0, _points);
		gl.glColor4f(1f, 1f, 1f, 1f);
		// Turns texturing back on because Frame draws textures without enabling it.
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
