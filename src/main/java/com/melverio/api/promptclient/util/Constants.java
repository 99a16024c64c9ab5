/*
 * Holds shared constants for the prompt client: an ad key, a semicolon separator, three package
 * prefixes and one shared Random.
 */
package com.melverio.api.promptclient.util;

import java.util.Random;

public class Constants {

	public static final String KEY_AD = "ad";
	
	public final static String SEPARATOR = ";";
	
	public final static String[] PACKAGE_PREFIX = {"com.hz.game", "com.melverio", "com.reverie"};
	
	public final static Random random = new Random();

}
