package com.melverio.game.model;

/**
 * The scene clock: the milliseconds that have passed while the scene ran.
 */
public class TimerContext {

	protected long _totaltime;

	public long getTime() {
		return _totaltime;
	}

	public void resetTime() {
		_totaltime = 0;
	}
}
