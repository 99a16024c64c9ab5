/*
 * Ring queue of reusable SoundRequest slots. fill writes a sound into the next slot and wraps the
 * write index, refusing when the queue is full.
 */
package com.melverio.game.sound;

import com.melverio.game.cache.ArrayQueue;

public class SoundQueue extends ArrayQueue<SoundRequest>{

	public SoundQueue(SoundRequest[] wrapped, boolean full) {
		super(wrapped, full);
	}

	public SoundQueue(SoundRequest[] wrapped) {
		super(wrapped);
	}
	
	public boolean fill(Sound sound) {
		if(full()) {
			return false;
		}
		SoundRequest e = _array[_next];
		e._sound = sound;
		_next = (_next + 1) % _capacity;
		return true;
	}
}
