/*
 * Checks two persistence paths. The first is ArchiveUtil writing an IArchive into a gzip stream
 * and reading it back, with the load hooks called in order. The second is GameDatas saving to and
 * rebuilding from the preferences of the Robolectric application. The round trip shows that a
 * stored version equal to the reader's currentVersion goes to loadCurrent, while another value
 * goes to loadByVersion. The last test edits a saved entry by hand and expects the reload to show
 * an empty wallet.
 */
package com.melverio.game.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melverio.game.Cost;
import com.melverio.game.GameDatas;
import com.melverio.game.model.Record;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved state (GameDatas through SecuredPreference) and the versioned replay archive. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

	/** Writes a Record as a replay does (Ninjar.writeCurrent) and logs the calls it gets. */
	static class Replay implements IArchive {
		/**
		 * The same Record is written by a writer and filled by a reader, so a reader's fields come
		 * only from the stream.
		 */
		Record record = new Record();
		/**
		 * Zero unless a test sets it; the writer stores it and the reader compares the stored
		 * value against its own.
		 */
		int version;
		/**
		 * Each load hook appends its name, so the string shows the order of calls.
		 */
		StringBuilder calls = new StringBuilder();
		public void preLoad() { calls.append("preLoad "); }
		/**
		 * The stream's version is part of the logged name, e.g. "old3", so the test sees which
		 * version reached the reader.
		 */
		public void loadByVersion(InputStream in, int v) throws IOException { calls.append("old" + v + " "); record.load(in); }
		public void loadCurrent(InputStream in) throws IOException { calls.append("current "); record.load(in); }
		public void postLoad() { calls.append("postLoad"); }
		public void preSave() { }
		public int currentVersion() { return version; }
		public void writeCurrent(OutputStream out) throws IOException { record.save(out); }
		public void postSave() { }
	}

	/**
	 * The bytes are taken from bout after saveData returns, so the round trip depends on the gzip
	 * stream being complete by then.
	 */
	private static byte[] gzip(Replay r) {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try {
			ArchiveUtil.saveData(r, new GZIPOutputStream(bout));
		} catch (IOException e) {
			// Turns the checked exception into a test failure so the helper can be used inside an
			// expression.
			throw new AssertionError(e);
		}
		return bout.toByteArray();
	}

	@Test
	public void replayRoundTripsThroughGzipWithVersion() throws IOException {
		Replay out = new Replay();
		out.record._time = 61234;
		out.record.setMapid(7);
		out.record.setId(GameDatas.NINJAR_KNIGHT);
		// An empty name is written, yet the reader gets "NONAME", so the save-load pair replaces
		// an empty name with that value.
		out.record.setName("");
		Replay in = new Replay();
		ArchiveUtil.loadData(in, new GZIPInputStream(new ByteArrayInputStream(gzip(out))));
		// Reader and writer both report version 0, so the current-version path runs.
		assertEquals("preLoad current postLoad", in.calls.toString());
		assertEquals(61234, in.record.getTime());
		assertTrue(in.record.checkMapId(7));
		assertEquals("NONAME", in.record.getName());
		// The silk colour is never set on the writer but matches the knight's after loading, so it
		// follows from the id.
		assertEquals(GameDatas.getSilkColor(GameDatas.NINJAR_KNIGHT), in.record.getSilkColor());

		// The writer now stores 3 while a new reader reports 0, so loading takes loadByVersion(in,
		// 3). The Record reads the same bytes either way, and 61234 still comes back.
		out.version = 3;
		Replay old = new Replay();
		ArchiveUtil.loadData(old, new GZIPInputStream(new ByteArrayInputStream(gzip(out))));
		assertEquals("preLoad old3 postLoad", old.calls.toString());
		assertEquals(61234, old.record.getTime());
	}

	@Test
	public void firstRunDefaults() {
		// The application's preferences start empty, giving first-run values: three boosts, no
		// coins, the pirate selected and unlocked, and the robber locked, at 1 for getLevel(1),
		// with an unlock cost of 50.
		GameDatas d = new GameDatas(RuntimeEnvironment.getApplication());
		assertEquals(3, d.getPropBought().getBoost());
		assertEquals(0, d.getCoins().getCoins());
		assertEquals(GameDatas.NINJAR_PIRATE, d.getSelectNinjar());
		assertFalse(d.getNinjarLevel(GameDatas.NINJAR_PIRATE).isLocked());
		NinjarCharacter robber = d.getNinjarLevel(GameDatas.NINJAR_ROBBER);
		assertTrue(robber.isLocked());
		assertEquals(1, robber.getLevel(1));
		assertEquals(50, robber.getUnlockCost().getValue());
	}

	@Test
	public void savedStateSurvivesRestart() {
		Context app = RuntimeEnvironment.getApplication();
		GameDatas d = new GameDatas(app);
		// Worked numbers: 900 coins and 60 shells are charged, then the robber's unlock cost of 50
		// is spent. After the reload the shells read 10 and the coins still 900, so that cost is
		// paid in shells.
		d.getCoins().charge(Cost.createCoins(900));
		d.getCoins().charge(Cost.createShells(60));
		d.getCoins().spend(d.getNinjarLevel(GameDatas.NINJAR_ROBBER).getUnlockCost());
		d.getNinjarLevel(GameDatas.NINJAR_ROBBER).unlock();
		d.getNinjarLevel(GameDatas.NINJAR_ROBBER).setLevel(3, 4);
		// One boost used, so the default 3 reads 2 after the restart.
		d.getPropBought().costBoost();
		d.setSelectNinjar(GameDatas.NINJAR_ROBBER);
		d.getRecord().setName("hiker");
		// Only what save writes can reach the second GameDatas, built from the same application.
		d.save(app);

		GameDatas e = new GameDatas(app);
		assertEquals(900, e.getCoins().getCoins());
		assertEquals(10, e.getCoins().getShells());
		NinjarCharacter robber = e.getNinjarLevel(GameDatas.NINJAR_ROBBER);
		assertFalse(robber.isLocked());
		assertEquals(4, robber.getLevel(3));
		// Characters left alone keep their defaults after the reload: favor locked, pirate
		// unlocked.
		assertTrue(e.getNinjarLevel(GameDatas.NINJAR_FAVOR).isLocked());
		assertFalse(e.getNinjarLevel(GameDatas.NINJAR_PIRATE).isLocked());
		assertEquals(2, e.getPropBought().getBoost());
		assertEquals(GameDatas.NINJAR_ROBBER, e.getSelectNinjar());
		assertEquals("hiker", e.getRecord().getName());
	}

	@Test
	public void editedValueIsIgnored() {
		Context app = RuntimeEnvironment.getApplication();
		GameDatas d = new GameDatas(app);
		d.getCoins().charge(Cost.createCoins(100));
		d.save(app);
		// Overwrites the "coins" entry with plain JSON for 99999 coins. The reload shows 0,
		// neither the edited value nor the 100 saved, so an entry not written by save is dropped
		// and the wallet starts empty.
		app.getSharedPreferences(GameDatas.CONFIG, Context.MODE_PRIVATE).edit()
				.putString("coins", "{\"coins\":99999,\"shells\":99}").commit();
		assertEquals(0, new GameDatas(app).getCoins().getCoins());
	}
}
