package com.melverio.game.drawable.container;

import com.melverio.game.drawable.CommonDrawable;

/**
 * A drawable made of other drawables, drawn by drawComponent around a centre point: the parts
 * are placed relative to (_centerx, _centery), a point of the rectangle measured from its
 * left-bottom corner.
 */
public abstract class CombineDrawable extends CommonDrawable {

	public float _centerx;
	public float _centery;

	/**
	 * Sets the size and the centre point, and keeps the alignment.
	 */
	public void setSize(float width, float height, float centerx, float centery) {
		_centerx = centerx;
		_centery = centery;
		setSize(width, height);
	}

	@Override
	public void align(float alignx, float aligny) {
		super.align(alignx, aligny);
		_offsetx += _centerx;
		_offsety += _centery;
	}

	@Override
	protected float getRectLeft() {
		return _offsetx - _centerx;
	}

	@Override
	protected float getRectBottom() {
		return _offsety - _centery;
	}
}
