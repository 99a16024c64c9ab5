/*
 * Pins down how AverageTime reads and updates the stored average. init falls back to DEF_TIME on
 * null or unparsable text and raises low values to MIN_TIME. update moves the average halfway
 * toward an accepted time and ignores outlying ones.
 */
package com.melverio.game.speedhiker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The player's average race time, kept as a string in the config. */
public class AverageTimeTest {

	@Test
	public void storedValueIsReadWithFloorAndFallback() {
		AverageTime a = new AverageTime();
		a.init(null);
		assertEquals(AverageTime.DEF_TIME, a.getAverage());
		a.init("x1");
		assertEquals(AverageTime.DEF_TIME, a.getAverage());
		a.init("30000");
		assertEquals(AverageTime.MIN_TIME, a.getAverage());
		a.init("70000");
		assertEquals("70000", a.getAverageStr());
	}

	@Test
	public void updateAveragesWithTheNewTime() {
		AverageTime a = new AverageTime();
		a.update(90000);
		// Half the sum of the old average and the new time: 90000 moves the default to 100000.
		assertEquals(100000, a.getAverage());
		a.update(0);
		assertEquals(50000, a.getAverage());
		// (100000 + 0) / 2 gives 50000; the next zero would give 25000, which is below MIN_TIME
		// and raised to it.
		a.update(0);
		assertEquals(AverageTime.MIN_TIME, a.getAverage());
	}

	@Test
	public void outlyingTimesAreIgnored() {
		AverageTime a = new AverageTime();
		a.update(AverageTime.BAD_TIME + 1);
		assertEquals(AverageTime.DEF_TIME, a.getAverage());
		a.update(AverageTime.BAD_TIME);
		assertEquals(120000, a.getAverage());

		a.init("90000");
		// From an average of 90000, 120001 is dropped even though it is under BAD_TIME, while
		// 120000 is kept and averages to (90000 + 120000) / 2.
		a.update(120001);
		assertEquals(90000, a.getAverage());
		a.update(120000);
		assertEquals(105000, a.getAverage());
	}
}
