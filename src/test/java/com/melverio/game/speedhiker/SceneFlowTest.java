/*
 * Walks the scene flow, with one GameHarness per test, and identifies scenes by their ids. The
 * first Training tap goes through the help (8) to the shop (2), and a tap in the shop starts the
 * race (0). Back during a race opens scene 10 over the paused race, and back on the cover finishes
 * the activity. Further tests check the help text's wrapped layout, the boost count during a race,
 * and that purchases are saved across a restart.
 */
package com.melverio.game.speedhiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melverio.game.GameDatas;
import com.melverio.game.font.ParsedStyle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.SceneManager;
import com.melverio.game.scene.GameScene;
import com.melverio.game.scene.HelpScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import host.HostRunner;

/**
 * The scene flow as the player drives it: scene ids as GameActivity registers them, reached by
 * taps (800x480 pixels, y downward) and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneFlowTest {

	/**
	 * JUnit makes a new instance for each test, so every test begins at a fresh launch on the
	 * cover.
	 */
	private final GameHarness game = new GameHarness();

	/**
	 * The short sleep and two extra frames let real time pass, so time-based updates run before
	 * the scene id is checked.
	 */
	private GameScene toRace() throws InterruptedException {
		game.toShop();
		game.tap(687, 435);
		Thread.sleep(30);
		game.frames(2);
		assertEquals(0, game.scene().getId());
		return (GameScene) game.scene();
	}

	@Test
	public void firstPlayGoesThroughTheHelpBeforeTheFirstRace() {
		game.tap(622, 312);
		assertEquals(8, game.scene().getId());
		game.toShop();
		assertEquals(2, game.scene().getId());
		// the help's Continue asks for the player's name
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// After the dialog is dismissed, the same Training tap must lead straight to the shop, so
		// the help appears only on the first play.
		game.back();
		game.tap(622, 312);
		assertEquals(2, game.scene().getId());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // glyphs of their real widths
	public void helpTextWrapsWithinTheTextBuffer() throws Exception {
		game.tap(622, 312);
		PlainText text = HostRunner.field(HelpScene.class, "_text", game.scene());
		ParsedStyle ps = text.getParsedStyle();
		assertTrue(ps._lines > 1);
		// The widest wrapped line must fit the largest buffer of the text pool.
		assertTrue(ps._width <= game.context.getTextPool().getMaxSize());
	}

	@Test
	public void backDuringTheRaceShowsTheQuitDialogOverThePausedRace() throws Exception {
		GameScene race = toRace();
		game.back();
		assertEquals(10, game.scene().getId());
		assertEquals(SceneManager.STATUS_PAUSE, race.getSceneState());
		// The race clock must stand still while paused: after 30 ms and two more frames, getTime
		// is unchanged.
		long time = race.getTime();
		assertTrue(time > 0);
		Thread.sleep(30);
		game.frames(2);
		assertEquals(time, race.getTime());

		game.tap(493, 272); // cancel: the same race goes on where it was
		assertSame(race, game.scene());
		assertEquals(SceneManager.STATUS_RESUME, race.getSceneState());
		// The check is >= because frames drawn after resuming may already have moved the clock
		// forward.
		assertTrue(race.getTime() >= time);

		game.back();
		game.tap(307, 272); // OK
		assertEquals(2, game.scene().getId());
		assertEquals(SceneManager.STATUS_STOP, race.getSceneState());
	}

	@Test
	public void boostsUsedInTheRaceAreCounted() throws Exception {
		GameScene race = toRace();
		// -1 means no boost has been used yet; one tap during the race must make it 0.
		assertEquals(-1, race.getNinjar().getBoostId());
		game.tap(724, 240);
		Thread.sleep(30);
		game.frames(2);
		// the game over reports getBoostId() + 1 boosts
		assertEquals(0, race.getNinjar().getBoostId());
	}

	@Test
	public void shopPurchasesAreKeptAfterARestart() {
		// Two videos give 1000 coins, exactly the boost price, so the saved balance after buying
		// is 0.
		game.activity.onVideoAdComplete(); // 500 free coins each, saved at once
		game.activity.onVideoAdComplete();
		game.toShop();
		game.tap(713, 66); // a boost for 1000 coins
		game.stop();
		game.start();
		GameDatas datas = new GameDatas(game.activity);
		assertEquals(0, datas.getCoins().getCoins());
		assertEquals(4, datas.getPropBought().getBoost());
	}

	@Test
	public void backOnTheCoverLeaves() {
		assertFalse(game.activity.isFinishing());
		game.back();
		assertTrue(game.activity.isFinishing());
	}
}
