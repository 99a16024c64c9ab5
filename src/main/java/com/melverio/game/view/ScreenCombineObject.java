/*
 * Base for drawables placed by a world-to-screen mapping. setup maps world point (x, y) to screen
 * (tox, toy), measured from _startx, and drawing applies that transform around the subclass's
 * components.
 */
package com.melverio.game.view;

import com.melverio.game.drawable.container.CombineDrawable;

import javax.microedition.khronos.opengles.GL10;

public abstract class ScreenCombineObject extends CombineDrawable {

	protected float _startx;
	
	public void setup(float x, float y, float tox, float toy, float scale){
		_scalex = scale;
		_scaley = scale;
		_x = tox - (x - _startx) * scale;
		_y = toy - y * scale;
	}
	
	public void setup(float x, float y, float tox, float toy, float scalex, float scaley){
		_scalex = scalex;
		_scaley = scaley;
		_x = tox - (x - _startx) * scalex ;
		_y = toy - y * scaley;
	}
	
	public void drawing(GL10 gl) {
		
		if(_visible){
			// The push and pop keep this translation and scale from carrying over to later
			// drawables.
			gl.glPushMatrix();
			gl.glTranslatef(_x, _y, _z);
			gl.glScalef(_scalex, _scaley, 1);
			drawComponent(gl);
			gl.glPopMatrix();
		}
	};
}
