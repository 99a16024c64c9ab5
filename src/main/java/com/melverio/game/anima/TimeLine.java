/*
 * Tracks progress through a fixed duration. Accumulated update time becomes a percent from 0 to 1,
 * and the timeline finishes once the duration is exceeded.
 */
package com.melverio.game.anima;

public class TimeLine implements ITimeLine {

	protected boolean _finish;
	protected float _passed;
	protected float _lasting;
	protected float _percent;

	public TimeLine(float lasting) {
		reset(lasting);
	}

	public TimeLine() {
		reset();
	}

	/**
	 * On finishing this returns the overshoot, e.g. lasting 1.0 and passed 0.8 with stride 0.5
	 * gives passed 1.3 and returns 0.3; otherwise it returns 0.
	 */
	public float update(float stride) {
		if (!_finish) {
			_passed += stride;
			// The test is strictly greater, so reaching exactly the duration sets percent to 1
			// without finishing.
			if (_passed > _lasting) {
				_percent = 1.0f;
				_finish = true;
				end();
				stride = _passed - _lasting;
			} else {
				stride = 0;
				_percent = _passed / _lasting;
			}
		}
		return stride;
	}

	public void reset() {
		_passed = 0;
		_percent = 0;
		_finish = false;
	}

	public void reset(float time) {
		_lasting = time;
		reset();
	}

	public float getPercent() {
		return _percent;
	}

	public boolean isFinish() {
		return _finish;
	}

	public void start() {
	}

	public void end() {
	}
}
