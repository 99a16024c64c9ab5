package com.melverio.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melverio.game.archive.ArchiveUtil;
import com.melverio.game.model.MapFactory;
import com.melverio.game.model.Ninjar;
import com.melverio.game.model.NinjarsNetwork;
import com.melverio.game.model.Record;
import com.melverio.game.speedhiker.GameHarness;
import com.melverio.utils.net.TaskManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

/**
 * The online race against the server stand-in on port 80 (stubs/hosts points the game's host
 * names there), with a store of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineRaceTest {
	/** The error panel's OK button, in pixels of the 800x480 surface. */
	private static final int OK_X = 400, OK_Y = 273;

	@Rule
	public TemporaryFolder store = new TemporaryFolder();
	private GameServer _server;
	private GameHarness _game;

	@Before
	public void start() throws IOException {
		_server = GameServer.start(80, store.getRoot(), null);
		_game = new GameHarness();
		_game.activity.saveFirstPlay();
		_game.tap(622, 246); // the cover's Race: the shop, network mode
	}

	@After
	public void stop() {
		if (_server != null) {
			_server.stop();
		}
	}

	@Test
	public void uploadedReplayComesBackAsOpponent() throws Exception {
		// a replay the game recorded, sent again by the player's ninjar as a finished race sends it
		final File seed = new File("stubs/server/seed").listFiles()[0];
		GameScene race = (GameScene) _game.context.getScene(0);
		assertTrue(race.isNetwork());
		Ninjar player = race.getNinjar();
		ArchiveUtil.loadData(player, new GZIPInputStream(new FileInputStream(seed)));
		int mapid = player.getRecord().getMapid();
		String name = player.getRecord().getName();
		TaskManager.uploadReplay(race, _game.activity.getDeviceid(), player.getReportTime() / 1000, player);
		final File stored = new File(store.getRoot(), "replays/1");
		assertTrue(until(() -> Arrays.equals(gunzip(seed), gunzip(stored))));

		((ShopScene) _game.context.getScene(2)).testPlay(mapid);
		assertTrue(until(() -> _game.scene() == race));
		Field f = GameScene.class.getDeclaredField("_networkNinjars");
		f.setAccessible(true);
		Record[] records = new Record[5];
		assertEquals(2, ((NinjarsNetwork) f.get(race)).initRecord(records));
		assertEquals(name, records[1].getName());
	}

	@Test
	public void replaysFinishUnderTheGameOverAndFillTheRanking() throws Exception {
		_server.stop();
		_server = GameServer.start(80, store.getRoot(), GameServer.DEFAULT_SEED);
		GameScene race = (GameScene) _game.context.getScene(0);
		Ninjar player = race.getNinjar();
		ArchiveUtil.loadData(player, new GZIPInputStream(new FileInputStream(
				new File(GameServer.DEFAULT_SEED, "1"))));
		((ShopScene) _game.context.getScene(2)).testPlay(player.getRecord().getMapid());
		assertTrue(until(() -> _game.scene() == race));
		jumpFrames(50); // the countdown
		// the player finishes first, as its ninjar does at the finish line; its run, never
		// started, is not uploaded
		race.invalidLocal();
		race.calcBonus(player);
		race.endGame(player);
		_game.frames(1);
		assertEquals(4, _game.scene().getId());
		Field f = GameScene.class.getDeclaredField("_networkNinjars");
		f.setAccessible(true);
		Record[] records = new Record[5];
		int count = ((NinjarsNetwork) f.get(race)).initRecord(records);
		assertTrue(count > 1);
		jumpFrames(1500); // 150 s of race: every replay is past its finish line
		for (int i = 0; i < count; i++) {
			assertTrue(records[i].getNamelist() > 0);
		}
		assertEquals(1, player.getRecord().getNamelist());
	}

	/** Draws n frames of 100 ms of game time each. */
	private void jumpFrames(int n) {
		for (int i = 0; i < n; i++) {
			_game.context.jump(System.currentTimeMillis() - 100);
			_game.frames(1);
		}
	}

	@Test
	public void noReplaysOrFailedListShowsErrorPanel() throws Exception {
		ShopScene shop = (ShopScene) _game.context.getScene(2);
		assertTrue(errorPanelLeadsBackTo(shop));
		_server.stop();
		_server = null;
		assertTrue(errorPanelLeadsBackTo(shop));
	}

	/** An online race from the shop; true when the matching's OK, only shown with the error, leads back. */
	private boolean errorPanelLeadsBackTo(final ShopScene shop) throws Exception {
		shop.testPlay(MapFactory.MAP_IDS[0]);
		_game.frames(1);
		return _game.scene() != shop && until(() -> {
			_game.tap(OK_X, OK_Y);
			return _game.scene() == shop;
		});
	}

	/** Draws frames until the condition holds, for at most 20 s. */
	private boolean until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			_game.frames(1);
			Thread.sleep(20);
		}
		return true;
	}

	/** The file's content unzipped, or null while it is missing or incomplete. */
	private static byte[] gunzip(File f) {
		try (InputStream in = new GZIPInputStream(new FileInputStream(f))) {
			return in.readAllBytes();
		} catch (IOException e) {
			return null;
		}
	}
}
