package com.melverio.game.drawable.frames;

import com.melverio.game.drawable.container.CombineDrawable;

/**
 * Steps through _count pictures, one every _frametime, round and round. drawComponent draws the
 * picture at _index.
 */
public abstract class DrawableSequence extends CombineDrawable {

	protected int _index;

	protected int _count;

	protected float _frametime;

	protected float _time;

	public DrawableSequence(int count, float frametime) {
		_count = count;
		_frametime = frametime;
	}

	public void update(float stride) {
		_time += stride;
		if (_time >= _frametime) {
			int steps = (int) (_time / _frametime);
			_time -= steps * _frametime;
			_index = (_index + steps) % _count;
		}
	}

	public void reset() {
		reset(0);
	}

	/**
	 * Starts again from the picture at index.
	 */
	public void reset(int index) {
		_index = index;
		_time = 0;
	}

	public int getIndex() {
		return _index;
	}
}
