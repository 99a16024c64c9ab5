/*
 * Checks NinePatch sizing on a 64x64 texture. setSize stretches the middle to the requested size,
 * and a centre alignment becomes an offset of minus half of each new side. A size never drops
 * below the part outside the stretch, which is 64 - 24 = 40 here.
 */
package com.melverio.game.drawable.frame;

import static org.junit.Assert.assertEquals;

import com.melverio.game.textures.OpenGLImage;
import com.melverio.game.textures.Texture;

import org.junit.Test;

/** Panels stretched from a 64x64 texture, as the shop, dialogs and progress bar use them. */
public class NinePatchTest {

	private static Texture texture() {
		return new Texture(new OpenGLImage(null, 256, 256), 64, 64);
	}

	@Test
	public void stretchesToTheSizeSetAndKeepsItsAlignment() {
		NinePatch p = NinePatch.create9P(texture());
		assertEquals(64f, p.getWidth(), 0f);
		p.setStretch(24, 24);
		p.setAlign(0.5f, 0.5f);
		p.setSize(300, 100);
		assertEquals(300f, p.getWidth(), 0f);
		assertEquals(100f, p.getHeight(), 0f);
		// Centre alignment on 300x100 puts the origin at -150 and -50.
		assertEquals(-150f, p.getOffsetx(), 0f);
		assertEquals(-50f, p.getOffsety(), 0f);
	}

	@Test
	public void neverShrinksBelowItsCorners() {
		NinePatch p = NinePatch.create9P(texture());
		p.setStretch(24, 24);
		// Both requested sides are under 40, so each is raised to 64 - 24 = 40.
		p.setSize(10, 30);
		assertEquals(40f, p.getWidth(), 0f);
		assertEquals(40f, p.getHeight(), 0f);
	}

	@Test
	public void stretchXKeepsTheTextureHeight() {
		// STRETCH_X keeps the height at the texture's 64 even when 80 is asked.
		NinePatch p = NinePatch.create9P(texture(), NinePatch.STRETCH_X);
		p.setStretch(10, 0);
		p.setSize(200, 80);
		assertEquals(200f, p.getWidth(), 0f);
		assertEquals(64f, p.getHeight(), 0f);
	}
}
