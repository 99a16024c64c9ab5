/*
 * Keeps a set of Sound effects in one SoundPool and plays them either at once (playEffectSyn) or
 * later in batches through a SoundQueue (playEffect, then play()). init must run before any play
 * or volume call, because it creates the pool and loads the effects, while the queue is built in
 * the constructor. start() discards pending requests; stop() does nothing here.
 */
package com.melverio.game.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public class SoundManagerPlain extends SoundManager {

	public static boolean debug = false;

	protected Context context;
	protected SoundPool soundPool;
	protected float volume = 1F;

	protected Sound[] sounds;
	public static final int RADIO = 100;

	protected SoundQueue reqs;

	protected int maxSound;

	public SoundManagerPlain(int maxSound, int capacity) {
		this.maxSound = maxSound;
		// The queue gets capacity + 1 preallocated request objects, and fill reuses them instead
		// of allocating one per play.
		SoundRequest[] wrapped = new SoundRequest[capacity + 1];
		int i = 0;
		while (i <= capacity) {
			wrapped[i] = new SoundRequest();
			i++;
		}
		reqs = new SoundQueue(wrapped);
	}
	
	@Override
	public void setSoundVol(float vol) {
		// Overwrites each effect's stored volume; playEffectSyn with an explicit volume still
		// ignores it.
		int len = sounds.length;
		for(int i=0;i<len;i++){
			sounds[i].setVolume(vol);
		}
	}

	public void init(Context context, Sound[] effects, int threads) {
		this.context = context.getApplicationContext();
		// threads becomes the pool's maximum number of simultaneous streams.
		soundPool = new SoundPool(threads, AudioManager.STREAM_MUSIC, 0);
		sounds = effects;
		int len = effects.length;
		int i = 0;
		while (i < len) {
			effects[i].load(context, soundPool);
			i++;
		}
	}

	@Override
	public void playEffect(int index) {
		if (index != SoundManager.SOUND_SILENT) {
			// When the queue is full, fill returns false and the request is dropped without
			// notice.
			reqs.fill(sounds[index]);
		}
	}

	@Override
	public int playEffectSyn(int index) {
		int id = 0;
		if (index == SoundManager.SOUND_SILENT) {
			return 0;
		} 
		else {
			id = sounds[index].play(soundPool);
			if (debug) {
				Log.d("playEffectSyn", "id:" + id);
			}
			return id;
		}
	}
	
	@Override
	public int playEffectSyn(int index, float volume) {
		int id = 0;
		if (index == SoundManager.SOUND_SILENT) {
			return 0;
		} 
		else {
			id = sounds[index].play(soundPool, volume);
			if (debug) {
				Log.d("playEffectSyn", "id:" + id + ", volume:" + volume);
			}
			return id;
		}
	}

	@Override
	public void release() {
		stop();
		soundPool.release();
	}

	@Override
	public synchronized void start() {
		reqs.clear();
	}

	@Override
	public synchronized void stop() {
	}

	/**
	 * Drains the whole queue but plays only the first maxSound requests. For example, maxSound 3
	 * with 5 queued plays 3.
	 */
	public void play() {
		SoundRequest req;
		int count = 0;
		while (true) {
			req = reqs.get();
			if (req == null) {
				break;
			}
			count++;
			if (count <= maxSound) {
				req._sound.play(soundPool);
			}
		}
	}
}
