/*
 * Taps two cover buttons and checks, through the activity shadow, that each one starts an
 * ACTION_VIEW intent with its expected market URI.
 */
package com.melverio.game.speedhiker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentsTest {

	@Test
	public void rateAndMoreGamesOpenTheirPages() {
		GameHarness game = new GameHarness();
		game.tap(236, 440);
		// getNextStartedActivity removes the intent it returns, so the second read sees only the
		// intent from the next tap.
		Intent rate = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.melverio.game.speedhiker", rate.getDataString());

		game.tap(622, 378);
		Intent more = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:Melverio", more.getDataString());
	}
}
