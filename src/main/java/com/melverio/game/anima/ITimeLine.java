/*
 * Contract for a timed animation that consumes elapsed time and reports completion.
 */
package com.melverio.game.anima;

public interface ITimeLine {
	public void reset();

	public float update(float timepass);

	public boolean isFinish();

	public void start();

	public void end();
}
