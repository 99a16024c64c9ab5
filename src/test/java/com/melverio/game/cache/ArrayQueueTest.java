/*
 * Exercises ArrayQueue as a ring buffer over an array the caller supplies: items leave in order
 * even after the write position passes the array's end, and the queue holds one item less than the
 * array's length. It also tests SoundQueue, which fills the preallocated SoundRequest objects it
 * was given and hands those same objects back.
 */
package com.melverio.game.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melverio.game.sound.Sound;
import com.melverio.game.sound.SoundQueue;
import com.melverio.game.sound.SoundRequest;

import org.junit.Test;

/** The bounded FIFO behind the scene queue, the replay downloads and the object pools. */
public class ArrayQueueTest {

	@Test
	public void itemsComeOutInOrderAcrossTheWrap() {
		// An array of 4 holds at most 3 items. After a and b are put and a is taken, c and d fill
		// the last two slots, so the next put starts again at the array's start.
		ArrayQueue<String> q = new ArrayQueue<String>(new String[4]);
		// get on an empty queue returns null rather than throwing.
		assertNull(q.get());
		q.put("a");
		q.put("b");
		assertEquals("a", q.get());
		q.put("c");
		q.put("d");
		assertEquals(3, q.size());
		assertEquals("b", q.get());
		assertEquals("c", q.get());
		assertEquals("d", q.get());
		assertNull(q.get());
		assertEquals(0, q.size());
	}

	@Test
	public void holdsOneLessThanItsArray() {
		ArrayQueue<String> q = new ArrayQueue<String>(new String[3]);
		assertTrue(q.put("a"));
		assertTrue(q.put("b"));
		// With an array of 3 the third put returns false, because one slot always stays free.
		assertFalse(q.put("c"));
		assertEquals(2, q.size());
		assertEquals("a", q.get());
		// One get frees a slot, so the refused put now succeeds.
		assertTrue(q.put("c"));
	}

	@Test
	public void soundQueueReusesItsPreallocatedSlots() {
		SoundRequest[] slots = { new SoundRequest(), new SoundRequest(), new SoundRequest() };
		SoundQueue q = new SoundQueue(slots);
		Sound a = new Sound(1);
		Sound b = new Sound(2);
		assertTrue(q.fill(a));
		assertTrue(q.fill(b));
		// Three slots leave room for two requests, the same rule as ArrayQueue.
		assertFalse(q.fill(a));
		SoundRequest first = q.get();
		// get hands back the slot object itself, filled in place.
		assertSame(slots[0], first);
		assertSame(a, first._sound);
		assertSame(b, q.get()._sound);
		assertNull(q.get());
	}
}
