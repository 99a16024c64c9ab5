package com.melverio.game.utils;

public class DigitUtil {

	/**
	 * Writes the decimal digits of a non-negative value into digits, ending just before index end,
	 * and returns the index of the first digit. 234 with end 10 fills 7..9 with 2, 3, 4 and
	 * returns 7. Zero writes a single 0.
	 */
	public static int intToDigits(int value, int[] digits, int end) {
		int i = end;
		do {
			digits[--i] = value % 10;
			value /= 10;
		} while (value > 0);
		return i;
	}
}
