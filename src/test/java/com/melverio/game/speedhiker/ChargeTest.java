/*
 * Checks in-app charging end to end through GameHarness. openCharge taps from the cover into the
 * charge scene, savedCoins reads the coin total through a new GameDatas, and hasBanner scans the
 * activity's root layout for an AdView. A paid order is simulated by calling the activity's
 * purchase observer directly. The tests then check that coins are granted once per order id, that
 * the activity becomes ad-free, and that a rebuilt activity shows no banner.
 */
package com.melverio.game.speedhiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.melverio.game.GameDatas;
import com.melverio.game.scene.ChargeScene;
import com.mobilehkcn.billingtest.impl.Consts;
import com.mobilehkcn.billingtest.impl.PurchaseObserver;
import com.mobilehkcn.billingtest.security.VerifiedPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

	/** Cover -> Training -> help (first play: Next three times, Continue) -> shop -> charge. */
	static GameHarness openCharge() {
		GameHarness game = new GameHarness();
		game.toShop();
		game.tap(304, 58);
		assertTrue(game.scene() instanceof ChargeScene);
		return game;
	}

	static int savedCoins(GameHarness game) {
		return new GameDatas(game.activity).getCoins().getCoins();
	}

	private static boolean hasBanner(GameHarness game) {
		// Assumes the first child of the content view holds the banner; another layout tree makes
		// the cast fail or the scan miss it.
		ViewGroup content = game.activity.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof AdView) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void unpaidChargeGrantsNothing() {
		GameHarness game = openCharge();
		game.tap(206, 127);
		assertEquals(0, savedCoins(game));
		assertFalse(game.activity.isAdFree());
	}

	/** The store's answer to a paid order, which only a test gives: the stand-in never pays. */
	private static void pay(GameHarness game, String orderId) throws Exception {
		// The observer field is private, so it is read by reflection; renaming it in GameActivity
		// makes this throw NoSuchFieldException.
		Field f = GameActivity.class.getDeclaredField("_purchaseObserver");
		f.setAccessible(true);
		((PurchaseObserver) f.get(game.activity)).onPurchaseStateChange(new VerifiedPurchase(
				Consts.PurchaseState.PURCHASED, orderId, "coins_15000", "signature", "{}"));
	}

	@Test
	public void paidPurchaseGrantsOnceAndEndsTheBanner() throws Exception {
		GameHarness game = new GameHarness();
		assertTrue(hasBanner(game));
		pay(game, "charge-test.1");
		assertEquals(15000, savedCoins(game));
		assertTrue(game.activity.isAdFree());

		// The same order id a second time must leave the total at 15000.
		pay(game, "charge-test.1");
		assertEquals(15000, savedCoins(game));

		// Stopping and starting builds a new activity, so the banner check reflects the saved
		// ad-free state, not the old views.
		game.stop();
		game.start();
		assertFalse(hasBanner(game));
	}
}
