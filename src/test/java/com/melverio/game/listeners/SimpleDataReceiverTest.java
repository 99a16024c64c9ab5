package com.melverio.game.listeners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.game.Cost;
import com.melverio.game.archive.Coins;

import org.junit.Test;

public class SimpleDataReceiverTest {

	@Test
	public void noticesEachCoinsChangeOnce() {
		Coins coins = new Coins();
		SimpleDataReceiver a = new SimpleDataReceiver(coins);
		SimpleDataReceiver b = new SimpleDataReceiver(coins);
		// the first look shows the current value
		assertTrue(a.isExpired());
		assertFalse(a.isExpired());

		coins.charge(Cost.createCoins(10));
		assertTrue(a.isExpired());
		assertFalse(a.isExpired());
		// every reader sees the change, not only the first one to look
		assertTrue(b.isExpired());
		assertFalse(b.isExpired());
	}
}
