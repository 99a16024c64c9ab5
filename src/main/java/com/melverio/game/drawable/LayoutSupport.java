package com.melverio.game.drawable;

/**
 * Position, size, scale, rotation, alpha and alignment of a view, and the sums LayoutUtil needs.
 * The rectangle is _width x _height. Drawing translates to (_x, _y), rotates by _degree, scales,
 * then translates by (_offsetx, _offsety); align sets that offset so the point at proportion
 * (_alignx, _aligny) of the rectangle sits on the position. Local coordinates run from the
 * rectangle's left and bottom edges; rotation is left out of the layout sums.
 */
public class LayoutSupport implements ILayoutSupport {

	public float _x;
	public float _y;
	public float _z;

	public float _width;
	public float _height;

	public float _scalex = 1f;
	public float _scaley = 1f;

	/** Rotation in degrees, counterclockwise. */
	public float _degree;

	public float _alpha = 1f;

	public boolean _visible = true;

	/** Where the rectangle's left-bottom corner is drawn, relative to the position, unscaled. */
	public float _offsetx;
	public float _offsety;

	public float _alignx;
	public float _aligny;

	public void setPosition(float x, float y) {
		_x = x;
		_y = y;
	}

	public float getWidth() {
		return _width;
	}

	public float getHeight() {
		return _height;
	}

	/**
	 * Keeps the alignment: the offset is worked out again for the new size.
	 */
	public void setSize(float width, float height) {
		_width = width;
		_height = height;
		align(_alignx, _aligny);
	}

	public void setWidth(float width) {
		setSize(width, _height);
	}

	public void setHeight(float height) {
		setSize(_width, height);
	}

	/** The height on screen, with the scale. */
	public float getRectHeight() {
		return _height * _scaley;
	}

	public void setScale(float scale) {
		_scalex = scale;
		_scaley = scale;
	}

	public void setScale(float scalex, float scaley) {
		_scalex = scalex;
		_scaley = scaley;
	}

	public float getScalex() {
		return _scalex;
	}

	public float getScaley() {
		return _scaley;
	}

	public float getOffsetx() {
		return _offsetx;
	}

	public float getOffsety() {
		return _offsety;
	}

	public void setOffset(float offsetx, float offsety) {
		_offsetx = offsetx;
		_offsety = offsety;
	}

	public void setOffsety(float offsety) {
		_offsety = offsety;
	}

	public boolean isVisible() {
		return _visible;
	}

	public void setVisible(boolean visible) {
		_visible = visible;
	}

	/**
	 * Anchors the view at proportion (alignx, aligny) of its rectangle: (0, 0) the left-bottom
	 * corner, (0.5, 0.5) the centre, (1, 1) the right-top corner.
	 */
	public void align(float alignx, float aligny) {
		_alignx = alignx;
		_aligny = aligny;
		_offsetx = -alignx * _width;
		_offsety = -aligny * _height;
	}

	public void setAlign(float alignx, float aligny) {
		align(alignx, aligny);
	}

	public void alignCenter() {
		align(0.5f, 0.5f);
	}

	/**
	 * Moves the view so its point at proportion (fromx, fromy) lands on the point (tox, toy).
	 */
	public void layoutTo(float fromx, float fromy, float tox, float toy) {
		LayoutUtil.layoutTo(this, fromx, fromy, tox, toy);
	}

	/** The left edge of the rectangle relative to the position, unscaled. */
	protected float getRectLeft() {
		return _offsetx;
	}

	/** The bottom edge of the rectangle relative to the position, unscaled. */
	protected float getRectBottom() {
		return _offsety;
	}

	public float getWorldRelX_p(float px) {
		return (getRectLeft() + px * _width) * _scalex;
	}

	public float getWorldRelY_p(float py) {
		return (getRectBottom() + py * _height) * _scaley;
	}

	public float toWorldX_p(float px) {
		return _x + getWorldRelX_p(px);
	}

	public float toWorldY_p(float py) {
		return _y + getWorldRelY_p(py);
	}

	public float toWorldX(float x) {
		return _x + (getRectLeft() + x) * _scalex;
	}

	public float toWorldY(float y) {
		return _y + (getRectBottom() + y) * _scaley;
	}

	/** The inverse of toWorldX: a world x-coordinate measured from the rectangle's left edge. */
	public float toLocalX(float x) {
		return (x - _x) / _scalex - getRectLeft();
	}

	/** The inverse of toWorldY: a world y-coordinate measured from the rectangle's bottom edge. */
	public float toLocalY(float y) {
		return (y - _y) / _scaley - getRectBottom();
	}
}
