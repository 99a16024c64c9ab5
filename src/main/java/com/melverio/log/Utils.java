package com.melverio.log;

import java.util.Random;

public class Utils {

	/**
	 * chars array
	 */
	private static final String CHARS = "qwertyuiopasdfghjklzxcvbnm1234567890";

	/**
	 * exclusive upper bound of msg length
	 */
	private static final int MSG_LENGTH = 16;

	private static Random rand = new Random();

	/**
	 * generate random string
	 */
	public static String generateRandomString() {

		int n = CHARS.length();

		int length = rand.nextInt(MSG_LENGTH);

		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(rand.nextInt(n)));
		}
		return sb.toString();
	}

	/**
	 * get random int
	 */
	public static int generateRandomInt() {

		return rand.nextInt(100);
	}
}
