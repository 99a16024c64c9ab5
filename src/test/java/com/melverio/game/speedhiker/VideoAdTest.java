package com.melverio.game.speedhiker;

import static org.junit.Assert.assertEquals;

import com.game.videoad.AbstractVideoAd;
import com.game.videoad.AppLovinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

	@Test
	public void watchedVideoCreditsAndSavesTheFreeCoins() {
		GameHarness game = ChargeTest.openCharge();
		game.tap(657, 440);
		assertEquals(500, ChargeTest.savedCoins(game));
	}

	/** A declined video ends in watchCancelled, as AppLovinManager reports it. */
	@Test
	public void declinedVideoCreditsNothing() throws Exception {
		GameHarness game = new GameHarness();
		Method cancelled = AbstractVideoAd.class.getDeclaredMethod("watchCancelled");
		cancelled.setAccessible(true);
		cancelled.invoke(AppLovinManager.getInstance());
		game.frames(2);
		assertEquals(0, ChargeTest.savedCoins(game));
	}
}
