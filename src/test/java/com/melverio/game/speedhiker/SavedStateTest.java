package com.melverio.game.speedhiker;

import static org.junit.Assert.assertEquals;

import com.melverio.game.model.Record;
import com.melverio.game.model.SceneManager;
import com.melverio.game.scene.AbstractScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's settings as GameActivity keeps them across a restart of the game. */
@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {

	@Test
	public void volumesAverageTimeAndFirstPlayComeBackAfterARestart() {
		GameHarness game = new GameHarness();
		AbstractScene cover = game.scene();
		game.tap(102, 440); // config over the paused cover
		assertEquals(12, game.scene().getId());
		assertEquals(SceneManager.STATUS_PAUSE, cover.getSceneState());
		game.tap(335, 180); // sound bar's left end: off
		game.tap(431, 240); // music bar's middle: half
		game.tap(400, 300); // OK
		assertEquals(SceneManager.STATUS_RESUME, cover.getSceneState());
		assertEquals(0f, game.activity.getSoundVol(), 0f);
		assertEquals(0.5f, game.activity.getMusicVol(), 0.01f);

		Record r = new Record();
		r._time = 90000;
		game.activity.updateAverage(r);
		game.tap(169, 440); // the help from the cover, to its last page
		for (int i = 0; i < 3; i++) {
			game.tap(690, 430);
		}

		game.start();
		assertEquals(0f, game.activity.getSoundVol(), 0f);
		assertEquals(0.5f, game.activity.getMusicVol(), 0.01f);
		assertEquals(100000, game.activity.getAverage());
		game.tap(622, 312); // Training: the help was seen, so straight to the shop
		assertEquals(2, game.scene().getId());
	}
}
