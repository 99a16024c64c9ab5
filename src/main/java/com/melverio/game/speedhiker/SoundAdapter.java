/*
 * Keeps one lazily built SoundManagerPoker for the whole process, guarded by a lock on the class.
 * getInstance returns that shared manager when sound is on, or a silent manager otherwise, leaving
 * the shared one untouched. stopInstance stops the manager but keeps it. releaseInstance frees it
 * and clears the reference, so the next getInstance with sound on builds and loads a new manager.
 * The Context is used only when a manager is actually created.
 */
package com.melverio.game.speedhiker;

import android.content.Context;

import com.melverio.game.sound.Sound;
import com.melverio.game.sound.SoundManager;

import java.util.HashMap;

public class SoundAdapter {

    private static volatile SoundManagerPoker INSTANCE = null;

    public static void releaseInstance() {
        synchronized (SoundAdapter.class) {
            if (INSTANCE != null) {
                INSTANCE.release();
            }
            // Cleared even when already null, so after a release the next request rebuilds and
            // reloads every sound.
            INSTANCE = null;
        }
    }

    /**
     * Stops the shared manager but keeps it, so the next getInstance call returns it again.
     */
    public static void stopInstance() {
        synchronized (SoundAdapter.class) {
            if (INSTANCE != null) {
                INSTANCE.stop();
            }
        }
    }

    private static SoundManagerPoker createSoundMgr(Context context) {
        // Pool size 6 caps how many queued requests play per drain, and 12 sets the request slots.
        // The 6 passed to init becomes the SoundPool's maximum number of streams.
        SoundManagerPoker soundMgr = new SoundManagerPoker(6, 12);
        soundMgr.init(context, initSounds(), 6);

        return soundMgr;
    }

    private static HashMap<Integer, Sound> initSounds() {

        // Keys are raw resource ids, each mapped to a Sound built from the same id, so callers
        // play an effect by passing its R.raw id. A repeated key would replace the earlier entry.
        HashMap<Integer, Sound> sounds = new HashMap<Integer, Sound>();

        sounds.put(R.raw.boost, new Sound(R.raw.boost));
        sounds.put(R.raw.btn_click, new Sound(R.raw.btn_click));
        sounds.put(R.raw.btn_click_2, new Sound(R.raw.btn_click_2));
        sounds.put(R.raw.buyitem, new Sound(R.raw.buyitem));
        sounds.put(R.raw.celebrate, new Sound(R.raw.celebrate));
        sounds.put(R.raw.changeninjar, new Sound(R.raw.changeninjar));
        sounds.put(R.raw.eat_coin_1, new Sound(R.raw.eat_coin_1));
        sounds.put(R.raw.eat_coin_2, new Sound(R.raw.eat_coin_2));
        sounds.put(R.raw.eat_coin_3, new Sound(R.raw.eat_coin_3));
        sounds.put(R.raw.eat_coin_4, new Sound(R.raw.eat_coin_4));
        sounds.put(R.raw.eat_coin_5, new Sound(R.raw.eat_coin_5));
        sounds.put(R.raw.eat_coin_6, new Sound(R.raw.eat_coin_6));
        sounds.put(R.raw.eat_shoe, new Sound(R.raw.eat_shoe));
        sounds.put(R.raw.end1st, new Sound(R.raw.end1st));
        sounds.put(R.raw.end1st_2, new Sound(R.raw.end1st_2));
        sounds.put(R.raw.good_slide, new Sound(R.raw.good_slide));
        sounds.put(R.raw.landing_hard, new Sound(R.raw.landing_hard));
        sounds.put(R.raw.landing_normal, new Sound(R.raw.landing_normal));
        sounds.put(R.raw.pass, new Sound(R.raw.pass));
        sounds.put(R.raw.perfect_slide, new Sound(R.raw.perfect_slide));
        sounds.put(R.raw.shop_upgrade, new Sound(R.raw.shop_upgrade));

        return sounds;

    }

    public static SoundManager getInstance(Context context, boolean soundOn) {
        if (soundOn) {
            SoundManager soundMgr = null;
            synchronized (SoundAdapter.class) {
                if (INSTANCE == null) {
                    // Building inside the lock means two threads asking at once still get a single
                    // manager.
                    INSTANCE = createSoundMgr(context);
                }
                soundMgr = INSTANCE;
            }
            return soundMgr;
        } else {
            return SoundManager.getSilent(context);
        }
    }

}
