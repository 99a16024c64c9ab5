package com.melverio.game.utils;

import java.util.Random;

public class RandomUtil {

	private static final Random RANDOM = new Random();

	/**
	 * A float from 0 (inclusive) to max (exclusive).
	 */
	public static float nextFloat(float max) {
		return RANDOM.nextFloat() * max;
	}

	/**
	 * An int from 0 to n - 1.
	 */
	public static int nextInt(int n) {
		return RANDOM.nextInt(n);
	}

	/**
	 * A float from min (inclusive) to max (exclusive).
	 */
	public static float randomRange(float min, float max) {
		return min + RANDOM.nextFloat() * (max - min);
	}

	/**
	 * A float around center, at most round away on either side.
	 */
	public static float randomRound(float center, float round) {
		return center + (RANDOM.nextFloat() * 2f - 1f) * round;
	}

	/**
	 * An int around center, at most round away on either side (both ends inclusive).
	 */
	public static int randomRoundI(int center, int round) {
		return center - round + RANDOM.nextInt(round * 2 + 1);
	}
}
