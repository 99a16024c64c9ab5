package com.melverio.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melverio.game.model.Record;
import com.melverio.game.scene.AutoMatchScene;
import com.melverio.game.speedhiker.NetParam;
import com.melverio.game.utils.ByteUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class ReportDownloaderTest {
	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	/** Stores one seed replay as id 1; returns the list request for its map. */
	private NetParam storeOneSeedReplay() throws Exception {
		File seed = new File("stubs/server/seed").listFiles()[0];
		Files.copy(seed.toPath(), new File(store.newFolder("replays"), "1").toPath());
		Record r = new Record();
		try (InputStream in = new GZIPInputStream(new FileInputStream(seed))) {
			ByteUtil.readInt(in);
			r.load(in);
		}
		return NetParam.createParam("0123456789abcdef").function(NetParam.FN_RANDOM_REPORT).local(NetParam.LOCAL_EN).setTime(90).mapId(r.getMapid());
	}

	/**
	 * The list names a stored replay but its file cannot be fetched from either file host: the
	 * download runs once, reruns once for free, then three more times from the budget of 4, and
	 * the downloader stops with nothing, not failed.
	 */
	@Test
	public void failedDownloadIsRetriedUntilTheBudgetIsSpent() throws Exception {
		NetParam param = storeOneSeedReplay();
		GameServer server = GameServer.start(80, store.getRoot(), null);
		try {
			final AtomicInteger errors = new AtomicInteger();
			String nofiles = "http://127.0.0.1:1/r/files/";
			ReportDownloader d = new ReportDownloader(AutoMatchScene.FUN_URL, param, nofiles, nofiles) {
				@Override
				public void error(FileDownloadReq req) {
					errors.incrementAndGet();
					super.error(req);
				}
			};
			d.run();
			long end = System.currentTimeMillis() + 20000;
			while (!d.isStopped() && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			assertTrue(d.isStopped());
			assertEquals(5, errors.get());
			assertFalse(d.isFailed());
			assertEquals(0, d.getReplays().size());
		} finally {
			server.stop();
		}
	}

	/**
	 * The list names one stored replay and it downloads: the downloader stops with that one
	 * replay, not failed, without waiting for four.
	 */
	@Test
	public void fewerThanFourListedReportsStopOnceAllHaveArrived() throws Exception {
		NetParam param = storeOneSeedReplay();
		GameServer server = GameServer.start(80, store.getRoot(), null);
		try {
			ReportDownloader d = new ReportDownloader(AutoMatchScene.FUN_URL, param, AutoMatchScene.FILE_URL,
					AutoMatchScene.FILE_URL2);
			d.run();
			long end = System.currentTimeMillis() + 5000;
			while (!d.isStopped() && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			assertTrue(d.isStopped());
			assertFalse(d.isFailed());
			assertEquals(1, d.getReplays().size());
		} finally {
			server.stop();
		}
	}
}
