/*
 * A pooled cloud that moves horizontally at its set rate and draws its frame at its position. It
 * marks itself finished once x drops below -80.
 */
package com.melverio.game.view;

import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.DrawableSprite;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.util.pool.PoolItem;

public class Cloudy extends PoolItem implements DrawableSprite {
	private Frame _cloudy;
	float _speedx;
	float _x;
	float _y;

	private boolean _finish;

	public void update(float stride) {
		_x += _speedx * stride;
		if (_x < -80) {
			_finish = true;
		}
	}

	
	public void drawing(GL10 gl) {
		// Push and pop keep this cloud's translation from affecting later drawing.
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		_cloudy.drawing(gl);
		gl.glPopMatrix();
	}

	public void init(Frame f, float rate) {
		_cloudy = f;
		_speedx = rate;
		// Clearing the flag lets a recycled cloud run again.
		_finish = false;
	}

	public boolean isFinished() {
		return _finish;
	}

	public void setPosition(float x, float y) {
		_x = x;
		_y = y;
	}
}
