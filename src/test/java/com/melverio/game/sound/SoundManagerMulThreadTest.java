/*
 * Queues three effects before SoundManagerMulThread's worker starts. It then runs the manager as a
 * Runnable on its own thread for about 200 ms and checks through the SoundPool shadow that the
 * click effect was played.
 */
package com.melverio.game.sound;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.melverio.game.speedhiker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerMulThreadTest {

	@Test
	public void effectsQueuedBeforeTheThreadWakesPlayEvenIfOneMoreWasDropped() throws Exception {
		SoundManagerMulThread mgr = new SoundManagerMulThread(4, 2);
		mgr.init(RuntimeEnvironment.getApplication(), new Sound[] { new Sound(R.raw.btn_click) }, 4);
		// two fill the queue before the sound thread runs, the third finds it full
		for (int i = 0; i < 3; i++) {
			mgr.playEffect(0);
		}
		Thread thread = new Thread(mgr);
		thread.start();
		Thread.sleep(200);
		// Interrupt, then join with a one-second bound, so the worker has stopped before the pool
		// shadow is read.
		thread.interrupt();
		thread.join(1000);
		assertTrue(shadowOf(mgr.soundPool).wasResourcePlayed(R.raw.btn_click));
	}
}
