/*
 * A frame sequence with a lifetime. restart rewinds it, and update counts the time down and flags
 * it finished once the time drops below zero. recycle returns it to its factory pool.
 */
package com.melverio.game.model.map;

import com.melverio.game.drawable.IDrawAble;
import com.melverio.game.drawable.frames.FrameSequence;

public class FramesEffect extends FrameSequence {
	private float _lasting;
	private boolean _finish;
	private EffectFac _fac;

	public FramesEffect(EffectFac fac, IDrawAble[] framearr,
			float frameTimeUnit) {
		super(framearr, frameTimeUnit);
		_fac = fac;
	}

	public void restart(float lasting) {
		reset(0);
		_lasting = lasting;
		_finish = false;
	}

	@Override
	public void update(float time) {
		super.update(time);
		_lasting -= time;
		// A remaining time of exactly zero does not yet count as finished.
		if (_lasting < 0) {
			_finish = true;
		}
	}

	public void recycle() {
		_fac.recycle(this);
	}

	public boolean isFinished() {
		return _finish;
	}
}
