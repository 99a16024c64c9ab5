/*
 * A plain integer balance with no locking of its own; Coins synchronizes on each instance.
 */
package com.melverio.game.archive;

public class CoinsValue {
	private int value;

	public boolean hasEnough(int v) {
		return value >= v;
	}

	/**
	 * Insufficient funds clamp the value to 0 and return false, e.g. 5 minus 8 gives 0.
	 */
	public boolean decrease(int v) {
		boolean result = false;
		int tv = value - v;
		if (tv < 0) {
			value = 0;
		} else {
			value = tv;
			result = true;
		}
		return result;
	}

	public boolean increase(int v) {
		boolean result = true;
		if (v < 0) {
			result = false;
		} else {
			value += v;
		}
		return result;
	}

	public void initValue(int v) {
		value = v;
	}

	public int getValue() {
		return value;
	}
}
