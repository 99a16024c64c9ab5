package com.melverio.game.view;

import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Point assets, read as big-endian floats into a buffer of 32768 bytes. */
@RunWith(RobolectricTestRunner.class)
public class GroundManagerTest {

	@Test
	public void anAssetLargerThanTheBufferIsReadUpToTheBuffer() throws Exception {
		AssetManager am = RuntimeEnvironment.getApplication().getAssets();
		// a font of the game's assets, over 700 KB; read on a thread of its own, which a hang leaves
		FutureTask<float[]> read = new FutureTask<float[]>(() -> GroundManager.loadPoints(am, "fonts/arial.ttf"));
		Thread t = new Thread(read);
		t.setDaemon(true);
		t.start();
		assertEquals(8192, read.get(20, TimeUnit.SECONDS).length);
	}
}
