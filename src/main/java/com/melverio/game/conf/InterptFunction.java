/*
 * Linear cost, start + inc * level; start 100, inc 20 and level 3 give 160.
 */
package com.melverio.game.conf;

public class InterptFunction implements ICostCalc {

	private int start;
	private int inc;

	public InterptFunction(int start, int inc) {
		this.start = start;
		this.inc = inc;
	}

	@Override
	public int getCost(int level) {
		return start + inc * level;
	}

}
