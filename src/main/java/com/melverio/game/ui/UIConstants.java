package com.melverio.game.ui;

/**
 * Holds fixed icon diameter and radius values as float constants.
 */
public class UIConstants {
	
	public static final float ICON_BLUE_DIAMETER = 58;
	public static final float ICON_YELLOW_DIAMETER = 73;
	public static final float ICON_RADIUS = 53;


}
