package com.melverio.game.drawable;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws its component with its own transform: position, rotation, scale, then the offset, and
 * with _alpha as the colour (the blending takes premultiplied colours).
 */
public abstract class CommonDrawable extends AbstractDrawable {

	public void drawing(GL10 gl) {
		if (!_visible) {
			return;
		}
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, _z);
		if (_degree != 0) {
			gl.glRotatef(_degree, 0, 0, 1f);
		}
		if (_scalex != 1f || _scaley != 1f) {
			gl.glScalef(_scalex, _scaley, 1f);
		}
		gl.glTranslatef(_offsetx, _offsety, 0);
		if (_alpha != 1f) {
			gl.glColor4f(_alpha, _alpha, _alpha, _alpha);
			drawComponent(gl);
			gl.glColor4f(1f, 1f, 1f, 1f);
		} else {
			drawComponent(gl);
		}
		gl.glPopMatrix();
	}

	/**
	 * Draws in local coordinates, with the rectangle's left-bottom corner at the origin (for a
	 * CombineDrawable, with its centre point at the origin).
	 */
	protected abstract void drawComponent(GL10 gl);
}
