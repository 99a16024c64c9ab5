package com.melverio.game.utils;

public class FastMath {

	/**
	 * Also returns true for 0, because 0 & -1 is 0.
	 */
	public static boolean isPowerOfTwo(int v) {
		return (v & (v - 1)) == 0;
	}

	// smears the highest set bit downwards, then adds one
	public static int nextPOT(int x) {
		x = x - 1;
		x = x | (x >> 1);
		x = x | (x >> 2);
		x = x | (x >> 4);
		x = x | (x >> 8);
		x = x | (x >> 16);
		return x + 1;
	}
}
