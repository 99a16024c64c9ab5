/*
 * Holds EGL attribute values indexed by GLConfigChooser's OFFSET constants; a value above zero
 * counts as supported.
 */
package com.melverio.game;

public class GLConfig {
	
	private int[] config;

	public GLConfig(int[] config) {
		this.config = config;
	}
	
	public boolean isSupported(int confid){
		return config[confid] > 0;
	}
	
	public int getValue(int confid){
		return config[confid];
	}
}
