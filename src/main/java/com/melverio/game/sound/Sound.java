/*
 * Wraps one sound resource id for a SoundPool. load() registers it and keeps the pool's id, and
 * both play methods return 0 without playing until a load has succeeded.
 */
package com.melverio.game.sound;

import android.content.Context;
import android.media.SoundPool;

public class Sound {
	public int nativeid;
	public int resid;
	public boolean loaded;
	protected float volume = 1;
	public Sound(int snd) {
		this(snd, 1);
	}

	public Sound(int snd, float aVolume) {
		resid = snd;
		volume = aVolume;
	}

	public void load(Context context, SoundPool pool) {
		try{
			nativeid = pool.load(context, resid, 1);
			loaded = true;
		}catch(Exception e){
			e.printStackTrace();
			loaded = false;
		}
		
	}

	public int play(SoundPool pool) {
		if (loaded) {
			// Plays at equal left and right volume, priority 0, no loop, normal rate; the
			// two-argument form ignores the stored volume.
			return pool.play(nativeid, volume, volume, 0, 0, 1);
		} else {
			return 0;
		}
	}

	public int play(SoundPool pool, float volume) {
		if (loaded) {
			return pool.play(nativeid, volume, volume, 0, 0, 1);
		} else {
			return 0;
		}
	}
	
	public void setVolume(float volume) {
		this.volume = volume;
	}
}
