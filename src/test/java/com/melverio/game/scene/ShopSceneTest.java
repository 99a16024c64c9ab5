/*
 * Drives the shop scene through GameHarness and reads its private frames by reflection to check
 * two layout rules. After a relayout at 854x480, the lock label must match the avatar container at
 * horizontal fraction 0.5 and vertical fraction 0. A short name entered by the player must leave
 * the name box at its earlier width.
 */
package com.melverio.game.scene;

import static org.junit.Assert.assertEquals;

import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.speedhiker.GameHarness;
import com.melverio.game.ui.AnimaContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.HostRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopSceneTest {

	/**
	 * JUnit builds a new instance for each test, so each test starts from a freshly launched
	 * activity on the cover.
	 */
	private final GameHarness game = new GameHarness();

	/**
	 * Relies on the first-start tap path in toShop; the cast fails if those taps end on another
	 * scene.
	 */
	private ShopScene toShop() {
		game.toShop();
		return (ShopScene) game.scene();
	}

	@Test
	public void lockLabelSitsUnderTheNinjaAfterTheScreenChanges() throws Exception {
		ShopScene shop = toShop();
		// one layout for a wider screen (the game lays the shop out twice: alone and in scene 7)
		shop.onChange(game.context, 854f, 480f);
		Frame lock = HostRunner.field(ShopScene.class, "_labellock", shop);
		AnimaContainer anima = HostRunner.field(ShopScene.class, "_anima", shop);
		// Fraction 0.5 is the horizontal middle of each frame, so the two centres must agree
		// within 0.01.
		assertEquals(anima.toWorldX_p(0.5f), lock.toWorldX_p(0.5f), 0.01f);
		assertEquals(anima.toWorldY_p(0f), lock.toWorldY_p(0f), 0.01f);
	}

	@Test
	public void nameBoxKeepsItsOwnWidthForAShortName() throws Exception {
		ShopScene shop = toShop();
		NinePatch box = HostRunner.field(ShopScene.class, "_namebg", shop);
		float width = box.getWidth();
		shop.onUserInput("Hiker");
		assertEquals(width, box.getWidth(), 0.01f);
	}
}
