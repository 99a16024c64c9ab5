/*
 * Taps the cover and checks that an ACTION_SEND intent of type image/png is started. Its stream
 * extra must be the file URI of a PNG under external storage, and that file must have been written
 * with a non-zero length.
 */
package com.melverio.game.speedhiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void coverShareSendsTheSavedPng() {
		GameHarness game = new GameHarness();
		game.tap(40, 441);

		Intent sent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("image/png", sent.getType());
		File png = new File(Environment.getExternalStorageDirectory(), "melverio/speedhiker_cover.png");
		assertEquals(Uri.fromFile(png), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(png.length() > 0);
	}
}
