/*
 * Plays queued effects on a background thread rather than in the caller. playEffect only adds a
 * request and raises _newlyadded. run() polls every 10 ms and, when the flag is up, drains the
 * queue and plays up to maxSound of the requests. start() clears the queue and replaces any
 * running thread with a new one; stop() and release() end it through coreStop.
 */
package com.melverio.game.sound;

import android.util.Log;

public class SoundManagerMulThread extends SoundManagerPlain implements Runnable {

	protected volatile Thread soundThread;
	private boolean interrupt = false;
	private volatile boolean _newlyadded;

	public SoundManagerMulThread(int maxSound, int capacity) {
		super(maxSound, capacity);
	}

	@Override
	public void playEffect(int index) {
		if (index != SoundManager.SOUND_SILENT) {
			if (reqs.fill(sounds[index])) {
				_newlyadded = true;
			}
		}
	}

	@Override
	public void release() {
		stop();
		soundPool.release();
	}

	@Override
	public synchronized void start() {
		if (soundThread != null){
			coreStop();
		}
		reqs.clear();
		interrupt = false;
		Thread t = new Thread(this);
        soundThread = t;
		t.setName("SoundThread");
        t.start();
	}

	/**
	 * Asks the loop to exit by flag, waits up to 100 ms, then interrupts and waits another 100 ms.
	 * The field and the queue are cleared even if the thread has not ended.
	 */
	private void coreStop() {
		Thread temp = soundThread;
		if (temp != null) {
			interrupt = true;
			try {
				temp.join(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			temp.interrupt();
			try {
				temp.join(100);
			} catch (InterruptedException e) {
				Log.e("com.melverio.game", "SoundManager not stop successfully.");
			}
		}
		soundThread = null;
		reqs.clear();
	}
	
	@Override
	public synchronized void stop() {
		coreStop();
	}

	@Override
	public void run() {
		SoundRequest req;
		int count;
		outer:
		while (!interrupt && !Thread.interrupted()) {
			if (_newlyadded) {
				// Cleared before draining, so a request added during the drain raises it again and
				// is not missed.
				_newlyadded = false;
				count = 0;
				while (true) {
					req = reqs.get();
					if (req == null) {
						// queue drained: check again right away without sleeping
						continue outer;
					}
					count++;
					// Only the first maxSound requests of a drain play; the rest are dequeued and
					// discarded. For example, maxSound 4 with 6 queued plays 4.
					if (count <= maxSound) {
						req._sound.play(soundPool);
					}
				}
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
