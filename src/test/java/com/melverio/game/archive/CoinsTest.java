/*
 * Tests spend and charge on a wallet of 100 coins and 5 shells, with a DataSignatureChecker
 * watching it. A successful spend lowers only the currency of its cost and marks the checker
 * expired. A refused, null, zero or negative cost leaves both balances and the checker as they
 * were.
 */
package com.melverio.game.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.game.Cost;
import com.melverio.game.listeners.DataSignatureChecker;

import org.junit.Before;
import org.junit.Test;

/** The wallet the shop spends from and the charge screen fills. */
public class CoinsTest {

	private Coins coins;
	private DataSignatureChecker reader;

	@Before
	public void setUp() {
		coins = new Coins();
		coins.charge(Cost.createCoins(100));
		coins.charge(Cost.createShells(5));
		reader = new DataSignatureChecker(coins);
		// Called once right after creation, after which the checker reads unexpired, so the tests
		// see only changes made after setUp.
		reader.isExpired();
	}

	@Test
	public void spendTakesFromItsOwnBalanceAndTellsReaders() {
		// 100 - 30 leaves 70 coins, and the shells stay 5.
		assertTrue(coins.spend(Cost.createCoins(30)));
		assertEquals(70, coins.getCoins());
		assertEquals(5, coins.getShells());
		assertTrue(reader.isExpired());
		assertTrue(coins.spend(Cost.createShells(5)));
		assertEquals(0, coins.getShells());
		assertEquals(70, coins.getCoins());
	}

	@Test
	public void spendBeyondBalanceFailsAndChangesNothing() {
		// 101 and 6 are each one over the balance; both are refused and nothing is taken.
		assertFalse(coins.spend(Cost.createCoins(101)));
		assertFalse(coins.spend(Cost.createShells(6)));
		assertEquals(100, coins.getCoins());
		assertEquals(5, coins.getShells());
		assertFalse(reader.isExpired());
	}

	@Test
	public void emptyCostIsFreeAndChangesNothing() {
		// A null cost counts as free and returns true.
		assertTrue(coins.spend(null));
		assertTrue(coins.spend(Cost.createCoins(0)));
		// A negative charge returns true without lowering the shells, and the checker stays
		// unexpired.
		assertTrue(coins.charge(Cost.createShells(-3)));
		assertEquals(100, coins.getCoins());
		assertEquals(5, coins.getShells());
		assertFalse(reader.isExpired());
	}
}
