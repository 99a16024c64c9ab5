package com.melverio.game.drawable.frame;

import com.melverio.game.textures.Texture;
import com.melverio.game.textures.utils.FrameFiller;

/**
 * Shows the rectangle (x, y, width, height) of a texture, in pixels from its top-left corner;
 * past the texture's edges the image repeats (the textures wrap with GL_REPEAT).
 */
public class RepeatFrame extends Frame {

	private float _rectx;
	private float _recty;

	public RepeatFrame(Texture texture, float x, float y, float width, float height) {
		_texture = texture;
		setRect(x, y, width, height);
	}

	public void setRect(float x, float y, float width, float height) {
		_rectx = x;
		_recty = y;
		setSize(width, height);
		rebind();
	}

	/**
	 * Keeps the rectangle.
	 */
	@Override
	public void setTexture(Texture texture) {
		_texture = texture;
		rebind();
	}

	@Override
	public void rebind() {
		FrameFiller filler = beginFill();
		filler.addVertexPoints(0, 0, _width, _height);
		filler.addTexturePoints(_texture.getPicX(_rectx), _texture.getPicY(_recty + _height),
				_texture.getPicX(_rectx + _width), _texture.getPicY(_recty));
		endFill(filler);
	}
}
