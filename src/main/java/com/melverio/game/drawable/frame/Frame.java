package com.melverio.game.drawable.frame;

import com.melverio.game.drawable.CommonDrawable;
import com.melverio.game.textures.Texture;
import com.melverio.game.textures.utils.FrameFiller;
import com.melverio.game.textures.utils.TextureUtil;
import com.melverio.game.utils.GLUtilities;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a texture. The frame takes the texture's size; the quad covers the texture's bounds
 * (getMinX..getMaxX, getMinY..getMaxY), so a trimmed atlas picture sits where it belongs in its
 * source rectangle. Subclasses build other meshes of the same texture into the same buffers.
 */
public class Frame extends CommonDrawable {

	protected Texture _texture;

	public ByteBuffer _verticesBytes;
	public ByteBuffer _textureBytes;

	/** The number of points drawn. */
	protected int _points;

	protected int _drawtype = GL10.GL_TRIANGLES;

	protected Frame() {
	}

	public Frame(Texture texture) {
		setTexture(texture);
	}

	/**
	 * Takes the texture and its size, keeps the alignment, and builds the quad again.
	 */
	public void setTexture(Texture texture) {
		_texture = texture;
		_width = texture._width;
		_height = texture._height;
		align(_alignx, _aligny);
		rebind();
	}

	/**
	 * Builds the buffers again from the texture.
	 */
	public void rebind() {
		FrameFiller filler = beginFill();
		float x1 = _texture.getMinX();
		float y1 = _texture.getMinY();
		float x2 = _texture.getMaxX();
		float y2 = _texture.getMaxY();
		filler.addVertexPoints(x1, y1, x2, y2);
		filler.addTexturePoints(_texture, x1, y1, x2, y2);
		endFill(filler);
	}

	protected static FrameFiller beginFill() {
		FrameFiller filler = TextureUtil.getFillBuffer()._fFiller;
		filler.clear();
		return filler;
	}

	/**
	 * Writes the filler's rectangles into the buffers as triangles.
	 */
	protected void endFill(FrameFiller filler) {
		int points = filler.getRects() * TextureUtil.FRAME_TRI_POINTS;
		ensureBuffers(points);
		filler.appendTrianglesV(_verticesBytes);
		filler.appendTrianglesT(_textureBytes);
		_verticesBytes.position(0);
		_textureBytes.position(0);
		_points = points;
		_drawtype = GL10.GL_TRIANGLES;
	}

	/**
	 * Makes room for points vertex and texture points, and rewinds both buffers.
	 */
	protected void ensureBuffers(int points) {
		if (_verticesBytes == null
				|| _verticesBytes.capacity() < points * TextureUtil.VECTOR_POINT_BYTE) {
			_verticesBytes = GLUtilities.createBuffer(points * TextureUtil.VECTOR_POINT_BYTE);
			_textureBytes = GLUtilities.createBuffer(points * TextureUtil.TEXTURE_POINT_BYTE);
		}
		_verticesBytes.position(0);
		_textureBytes.position(0);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		if (_points == 0) {
			return;
		}
		_texture.bind(gl);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, _verticesBytes);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, _textureBytes);
		gl.glDrawArrays(_drawtype, 0, _points);
	}
}
