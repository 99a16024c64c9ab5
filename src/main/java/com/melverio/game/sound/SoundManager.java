/*
 * Base sound manager whose operations do nothing and whose play methods return 0, so callers can
 * hold it when sound is off. getSilent lazily creates one shared instance under a class lock.
 */
package com.melverio.game.sound;

import android.content.Context;

public class SoundManager {

	/**
	 * Index value that the play methods treat as "play nothing".
	 */
	public static final int SOUND_SILENT = -1;
	private static SoundManager INSTANCE = null;

	public void playEffect(int index) {
	}

	public int playEffectSyn(int index) {
		return 0;
	}
	
	public int playEffectSyn(int index, float volume) {
		return 0;
	}

	public void release() {
	}

	public synchronized void start() {
	}

	public synchronized void stop() {
	}
	
	public void setSoundVol(float vol) {
		
	}
	
	public static SoundManager getSilent(Context context) {
		synchronized (SoundManager.class) {
			if (INSTANCE == null) {
				INSTANCE = new SoundManager();
			}
			return INSTANCE;
		}
	}
}
