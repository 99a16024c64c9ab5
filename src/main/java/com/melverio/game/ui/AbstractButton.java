package com.melverio.game.ui;

import com.melverio.game.drawable.CommonDrawable;

import javax.microedition.khronos.opengles.GL10;

/**
 * A button: an id, a touch area that reaches _padding past its rectangle, a disabled state and a
 * pressed state (inArea until leaveArea or outOfArea). Subclasses draw each look.
 */
public abstract class AbstractButton extends CommonDrawable {

	protected int _buttonId = -1;

	protected float _padding;

	protected boolean _disable;

	protected boolean _inarea;

	public AbstractButton(float width, float height) {
		_width = width;
		_height = height;
	}

	public int getId() {
		return _buttonId;
	}

	public void setTouchPadding(float padding) {
		_padding = padding;
	}

	public void setDisable(boolean disable) {
		_disable = disable;
	}

	public boolean isDisable() {
		return _disable;
	}

	/** Pressed: the finger is down on the button. */
	public void inArea() {
		_inarea = true;
	}

	/** Released: back to the normal look. */
	public void leaveArea() {
		_inarea = false;
	}

	/** The finger moved off the button while pressed. */
	public void outOfArea() {
		_inarea = false;
	}

	/**
	 * x and y are in the parent's coordinates; true inside the rectangle grown by the padding.
	 */
	public boolean isTouched(float x, float y) {
		float lx = toLocalX(x);
		float ly = toLocalY(y);
		return lx >= -_padding && lx <= _width + _padding
				&& ly >= -_padding && ly <= _height + _padding;
	}

	@Override
	protected void drawComponent(GL10 gl) {
		if (_disable) {
			drawDisable(gl);
		} else if (_inarea) {
			drawInArea(gl);
		} else {
			drawOutArea(gl);
		}
	}

	protected abstract void drawOutArea(GL10 gl);

	protected abstract void drawInArea(GL10 gl);

	protected abstract void drawDisable(GL10 gl);
}
