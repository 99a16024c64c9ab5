/*
 * Opens the shop, moves to a locked character and checks the touch handling of the unlock flow. A
 * tap on the unlock button shows the confirm dialog, and back hides it. A press that starts
 * elsewhere, slides onto the button and is released there must not open the dialog.
 */
package com.melverio.game.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.melverio.game.scene.ShopScene;
import com.melverio.game.speedhiker.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.HostRunner;

@RunWith(RobolectricTestRunner.class)
public class AvatorUnlockTest {

	@Test
	public void aReleaseAfterATapDoesNotUnlockWithoutANewPress() throws Exception {
		GameHarness game = new GameHarness();
		game.toShop();
		game.tap(324, 264); // the right arrow: a locked ninja
		// Twenty 50 ms waits, each followed by a frame, give the character change about a second
		// of real time to finish before the unlock control is checked.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			game.frames(1);
		}
		ShopScene shop = (ShopScene) game.scene();
		AvatorUnlock unlock = HostRunner.field(ShopScene.class, "_unlock", shop);
		UnlockDialog dialog = HostRunner.field(ShopScene.class, "_unlockConfirm", shop);
		assertTrue(unlock.isVisible());

		game.tap(182, 112); // the unlock button
		assertTrue(dialog.isVisible());
		game.back();
		assertFalse(dialog.isVisible());

		// a press beside the character, slid onto the unlock button and released there
		game.touch(MotionEvent.ACTION_DOWN, 20, 400);
		game.touch(MotionEvent.ACTION_MOVE, 182, 112);
		game.touch(MotionEvent.ACTION_UP, 182, 112);
		// Only a press that began on the button may open the dialog, so the dialog must stay
		// hidden here.
		assertFalse(dialog.isVisible());
	}
}
