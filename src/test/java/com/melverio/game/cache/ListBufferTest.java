package com.melverio.game.cache;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list bounded by a fixed capacity (a refused add is logged, hence Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class ListBufferTest {

	@Test
	public void indexedInsertIntoAFullBufferIsRefused() {
		ListBuffer<String> b = new ListBuffer<String>(2);
		b.add("a");
		b.add("b");
		assertEquals(-1, b.add(0, "c"));
		assertEquals(2, b.size());
		assertEquals("a", b.get(0));
	}
}
