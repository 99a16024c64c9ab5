/*
 * Launches the game through GameHarness and checks that the first scene is the cover, with id 1.
 * It also checks that the cover texture is loaded, looking it up by its resource id shifted into
 * the upper 16 bits.
 */
package com.melverio.game.speedhiker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melverio.D;
import com.melverio.game.scene.CoverScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsTheCoverWithItsComponentsLoaded() {
		GameHarness game = new GameHarness();
		assertTrue(game.scene() instanceof CoverScene);
		assertEquals(1, game.scene().getId());
		assertTrue(game.context.getTexture(D.ui_cover.__ID << 16)._nativeRef._loaded);
	}
}
