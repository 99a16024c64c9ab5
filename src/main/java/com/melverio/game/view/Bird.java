/*
 * Moves a bird sprite leftward at a random speed, starting at a height between 340 and 380, while
 * drifting up or down. update advances the frame sequence, moves the bird and, at random
 * intervals, picks a new vertical direction and speed. isFinished reports true once x passes -30.
 */
package com.melverio.game.view;

import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frames.DrawableSequence;
import com.melverio.game.model.ISprite;
import com.melverio.game.utils.RandomUtil;

import javax.microedition.khronos.opengles.GL10;

public class Bird extends DrawableSequence implements ISprite {

	private static final float MAX_Y = 380f;
	private static final float MIN_Y = 340f;

	private boolean _moveup = false;

	private Frame[] _farr;

	private float _speedx;
	private float _speedy;

	private float _changerate;

	public Bird(Frame[] farr) {
		super(2, 0.16f);
		_farr = farr;
	}

	public void init(float x) {
		_x = x;
		_y = RandomUtil.randomRange(MIN_Y, MAX_Y);
		_changerate = RandomUtil.randomRange(0.8f, 1.6f);
		_speedx = -RandomUtil.randomRange(120f, 360f);
		// _moveup persists from the bird's previous run, so a reused bird starts with the vertical
		// direction it last had.
		if (_moveup) {
			_speedy = RandomUtil.randomRange(40f, 60f);
		} else {
			_speedy = -RandomUtil.randomRange(40f, 60f);
		}
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_farr[_index].drawing(gl);
	}

	@Override
	public void update(float stride) {
		super.update(stride);
		_x += _speedx * stride;
		_y += _speedy * stride;

		_changerate -= stride;
		if (_changerate < 0) {
			_changerate = RandomUtil.randomRange(0.8f, 1.2f);

			// Leaving the 340 to 380 band forces the bird back toward it; inside the band the
			// direction simply flips.
			if (_y > MAX_Y) {
				_moveup = false;
			} else if (_y < MIN_Y) {
				_moveup = true;
			} else {
				_moveup = !_moveup;
			}

			if (_moveup) {
				_speedy = RandomUtil.randomRound(10.0f, 20f);
			} else {
				_speedy = -RandomUtil.randomRound(10.0f, 20f);
			}
		}
	}

	public boolean isFinished() {
		return _x < -30;
	}
}
