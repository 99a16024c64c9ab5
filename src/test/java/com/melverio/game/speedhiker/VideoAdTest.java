/*
 * Covers the free-coins video reward from the charge scene. A tap while a video is loaded credits
 * 500 coins and saves them. If the loaded video is used up first, by showing it directly through
 * the manager's private interstitial, the saved total stays at 0.
 */
package com.melverio.game.speedhiker;

import static org.junit.Assert.assertEquals;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.game.videoad.AppLovinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.HostRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

	@Test
	public void watchedVideoCreditsAndSavesTheFreeCoins() {
		GameHarness game = ChargeTest.openCharge();
		game.tap(657, 440);
		assertEquals(500, ChargeTest.savedCoins(game));
	}

	/** Free coins with no video loaded: AppLovinManager shows none, and nothing is credited. */
	@Test
	public void noVideoToWatchCreditsNothing() throws Exception {
		GameHarness game = ChargeTest.openCharge();
		AppLovinIncentivizedInterstitial video = HostRunner.field(AppLovinManager.class,
				"_myIncentInter", AppLovinManager.getInstance());
		video.show(game.activity, null, null, null); // the loaded video is used up
		game.tap(657, 440);
		assertEquals(0, ChargeTest.savedCoins(game));
	}
}
