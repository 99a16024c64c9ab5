/*
 * Shows a three-step countdown. update adds up time, moves to the next number frame each whole
 * unit and scales the current number within its unit. The number is hidden while the scale is
 * below MIN_SCALE. restart resets the count to its first number at MAX_SCALE.
 */
package com.melverio.game.view;

import android.util.FloatMath;

import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.utils.MathUtil;

import javax.microedition.khronos.opengles.GL10;

public class CountDown extends CombineDrawable implements ISprite {

	private static final float MAX_SCALE = 2f;
	private static final float MIN_SCALE = 0.1f;

	private static final int CAPACITY = 3;

	private Frame[] _numbers;

	private int _index;

	private float _time;

	private boolean _finish;

	public CountDown(GameContext context) {
		_numbers = context.createFrameArray(new int[] {1310734,
				1310733,
				1310732},
				0.5f,
				0.5f);
		// Fixed 100 by 100 box with its centre set to its middle.
		_height = 100;
		_width = 100;
		_centery = 50;
		_centerx = 50;
	}

	@Override
	protected void drawComponent(GL10 gl) {
		if (!_finish) {
			_numbers[_index].drawing(gl);
		}
	}

	public void update(float stride) {
		if (!_finish) {
			_time += stride;
			int i = (int) (FloatMath.floor(_time));
			// Whole units move the index and leave only the fraction: from 0.9, a stride of 0.3
			// gives 1.2, the index rises by one and _time becomes 0.2. A stride of more than one
			// unit can skip numbers.
			if (i > 0) {
				_index += i;
				_time -= i;
			}
			if (_index >= CAPACITY) {
				_finish = true;
			} else {
				float scale = MathUtil.mapLinear(0, 1, _time, MAX_SCALE, 0);
				if (scale < MIN_SCALE) {
					setVisible(false);
				} else {
					setVisible(true);
					setScale(scale);
				}
			}
		}
	}

	public float getRemainTime() {
		return _time;
	}

	public boolean isFinish() {
		return _finish;
	}

	public void restart() {
		_index = 0;
		_time = 0;
		_finish = false;
		setScale(MAX_SCALE);
	}
}
