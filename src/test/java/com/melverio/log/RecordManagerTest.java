package com.melverio.log;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class RecordManagerTest {
	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	/**
	 * The log server is down when a message is first sent: the message is kept and reaches the
	 * server once it is back.
	 */
	@Test
	public void messageIsSentAgainAfterANetworkError() throws Exception {
		RecordManager.getInstance(1, RuntimeEnvironment.getApplication(), "1").logMsg("hello");
		Thread.sleep(1000);
		GameServer server = GameServer.start(80, store.getRoot(), null);
		try {
			File log = new File(store.getRoot(), "log.txt");
			String text = "";
			long end = System.currentTimeMillis() + 6000;
			while (!text.contains("log=hello") && System.currentTimeMillis() < end) {
				Thread.sleep(20);
				text = log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
			}
			assertTrue(text, text.contains("log=hello"));
			// the server keeps the message before it answers: let the answer reach the client
			Thread.sleep(500);
		} finally {
			server.stop();
		}
	}
}
