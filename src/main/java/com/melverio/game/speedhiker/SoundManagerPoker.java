/*
 * Plays sound effects through an Android SoundPool in two ways. playEffect only queues a request,
 * and play later drains the queue and plays at most maxSound of them. playEffectSyn plays at once
 * and returns the stream id. init must run before any playing or volume call, because it creates
 * the pool and supplies the sound map. release frees the pool, after which the manager cannot
 * play.
 */
package com.melverio.game.speedhiker;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.melverio.game.sound.Sound;
import com.melverio.game.sound.SoundManager;
import com.melverio.game.sound.SoundQueue;
import com.melverio.game.sound.SoundRequest;

import java.util.HashMap;
import java.util.Iterator;

public class SoundManagerPoker extends SoundManager {
	
	public static boolean debug = false;

	protected SoundQueue reqs;
	
	protected Context context;
    protected HashMap<Integer, Sound> sounds;
    protected SoundPool soundPool;
    protected int maxSound;
    protected float volume = 1f;

    public static final int RADIO = 100;

    public SoundManagerPoker(int poolSize, int requestSize) {
        maxSound =  poolSize;
        // Allocates requestSize + 1 requests and fills every slot, so the queue never holds a null
        // slot.
        SoundRequest[] array = new SoundRequest[requestSize + 1];

        for (int i = 0; i <= requestSize; ++i) {
            array[i] = new SoundRequest();
        }
        reqs = new SoundQueue(array);
    }
    
    /**
     * Sets the volume of each loaded Sound. The parameter shadows the volume field, which stays
     * unchanged.
     */
    public void setSoundVol(float volume) {
    	Iterator<Integer> iter = sounds.keySet().iterator();
    	 
         while (iter.hasNext()) {
             int key = iter.next();
             Sound sound = sounds.get(key);
             sound.setVolume(volume);
         }
    }

    public void init(Context context,HashMap<Integer, Sound> effects, int maxThread) {
        // Only the application context is kept, so the manager does not hold on to a shorter-lived
        // component.
        this.context = context.getApplicationContext();
        // The arguments are the maximum simultaneous streams, the music stream type and
        // sample-rate quality 0.
        this.soundPool = new SoundPool(maxThread, AudioManager.STREAM_MUSIC, 0);
        
        sounds = effects;
        Iterator<Integer> iter = sounds.keySet().iterator();
        
        while (iter.hasNext()) {
            int key = iter.next();
            Sound sound = sounds.get(key);
            sound.load(context, soundPool);
        }
    }

    public void playEffect(int soundId) {
    	if(soundId == SoundManager.SOUND_SILENT) return;
        reqs.fill(sounds.get(soundId));
    }

    public int playEffectSyn(int soundId){
    	int ret = 0;
    	if(soundId == SoundManager.SOUND_SILENT) return ret;
		// An id missing from the map makes get return null and this call throw
		// NullPointerException. The silent id returns 0 without playing.
		ret = sounds.get(soundId).play(soundPool);
		if(debug){
			Log.d("playEffectSyn", "id:" + ret);
		}
		return ret;
	}
    
    public int playEffectSyn(int soundId, float volume) {
    	int ret = 0;
    	if(soundId == SoundManager.SOUND_SILENT) return ret;
    	ret = sounds.get(soundId).play(soundPool, volume);
    	if(debug){
			Log.d("playEffectSyn", "id:" + ret + ", volume:" + volume);
		}
    	return ret;
	}

    public void release() {
        stop();
        soundPool.release();
    }

    public synchronized void start() {
        // Clears every pending request, so effects queued before start never play.
        reqs.clear();
    }

    public synchronized void stop() {
    }

    /**
     * Drains the whole queue on every call, but only maxSound requests play. With 6, requests 1 to
     * 6 play and the rest are dropped.
     */
    public void play() {
        int count = 0;
        while (true) {
            SoundRequest req = reqs.get();
            if (req == null)
                break;
            ++count;
            if (count <= maxSound)
                req._sound.play(soundPool);
        }
    }
}
