package com.melverio.game.drawable.frame;

import com.melverio.game.textures.Texture;

/**
 * A texture in three columns and three rows: the corners keep their size and the middle row and
 * column stretch to fill the size set. setStretch gives the size of the middle part of the
 * texture, which is centred in it. A patch made with STRETCH_X stretches across only and keeps the
 * texture's height.
 */
public class NinePatch extends GridsFrame {

	public static final int STRETCH_Y = 1;
	public static final int STRETCH_X = 2;

	private int _stretch;

	private float _stretchx;
	private float _stretchy;

	protected NinePatch(Texture texture, int stretch) {
		super(texture, parts(stretch, STRETCH_Y, texture._height),
				parts(stretch, STRETCH_X, texture._width));
		_stretch = stretch;
	}

	private static float[] parts(int stretch, int direction, float size) {
		return (stretch & direction) != 0 ? new float[] { size / 2, 0, size / 2 }
				: new float[] { size };
	}

	public static NinePatch create9P(Texture texture) {
		return new NinePatch(texture, STRETCH_X | STRETCH_Y);
	}

	/**
	 * @param stretch STRETCH_X, STRETCH_Y or both
	 */
	public static NinePatch create9P(Texture texture, int stretch) {
		return new NinePatch(texture, stretch);
	}

	/**
	 * Sets the width and height of the stretched middle part of the texture.
	 */
	public void setStretch(float stretchx, float stretchy) {
		_stretchx = stretchx;
		_stretchy = stretchy;
		setSize(_width, _height);
	}

	@Override
	public void setSize(float width, float height) {
		if ((_stretch & STRETCH_X) != 0) {
			split(_cols, _colwidths, _texture._width, _stretchx, width);
		}
		if ((_stretch & STRETCH_Y) != 0) {
			split(_rows, _rowheights, _texture._height, _stretchy, height);
		}
		rebind();
	}

	private static void split(float[] src, float[] drawn, float size, float middle, float to) {
		float side = (size - middle) / 2;
		src[0] = side;
		src[1] = middle;
		src[2] = side;
		drawn[0] = side;
		drawn[1] = Math.max(0, to - side * 2);
		drawn[2] = side;
	}
}
