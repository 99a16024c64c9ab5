/*
 * Places frames with LayoutUtil so that an anchor of the view, given as fractions of its size,
 * lands on a target. The target can be an anchor of another frame, a point local to that frame, or
 * a point on the screen covered by a GameContext with a camera. setUp gives a 100x50 panel at (10,
 * 20) scaled by 2 and a 40x30 icon aligned to its centre. Every expected value below follows from
 * those numbers.
 */
package com.melverio.game.drawable;

import static org.junit.Assert.assertEquals;

import com.melverio.game.Camera;
import com.melverio.game.Screen;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;
import com.melverio.game.textures.OpenGLImage;
import com.melverio.game.textures.Texture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LayoutUtil anchoring views on frames and on the 800x480 screen (Screen needs Android). */
@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

	private Frame panel;
	private Frame icon;

	/**
	 * Each test frame is a region of the given size on a 256x256 image.
	 */
	private static Frame frame(float w, float h) {
		return new Frame(new Texture(new OpenGLImage(null, 256, 256), w, h));
	}

	@Before
	public void setUp() {
		panel = frame(100, 50);
		panel.setPosition(10, 20);
		panel.setScale(2);
		icon = frame(40, 30);
		// Centred, so _x and _y are the icon's middle and its edges lie 20 and 15 away.
		icon.alignCenter();
	}

	@Test
	public void layoutPutsTheViewAnchorOnTheTargetAnchor() {
		LayoutUtil.layout(icon, 0, 0, panel, 1, 1);
		// The panel's top right is 10 + 100*2 = 210 and 20 + 50*2 = 120, since the scale doubles
		// both sides.
		assertEquals(210f, icon.toWorldX_p(0), 0.001f);
		assertEquals(120f, icon.toWorldY_p(0), 0.001f);

		// The target is the panel's bottom middle, (110, 20), moved by (3, -4) to (113, 16). The
		// icon's top middle goes there, so its centre sits 15 lower, at y 1.
		LayoutUtil.layout(icon, 0.5f, 1, panel, 0.5f, 0, 3, -4);
		assertEquals(113f, icon._x, 0.001f);
		assertEquals(1f, icon._y, 0.001f);
	}

	@Test
	public void layoutToTakesTheTargetsLocalPoint() {
		// The local point (30, 10) is scaled, then offset by the panel's position: 10 + 60 = 70
		// and 20 + 20 = 40. The icon's centre goes there.
		LayoutUtil.layoutTo(icon, 0.5f, 0.5f, panel, 30, 10);
		assertEquals(70f, icon._x, 0.001f);
		assertEquals(40f, icon._y, 0.001f);

		// Called on the frame itself, the point is taken in world coordinates.
		icon.layoutTo(1, 1, 300, 200);
		assertEquals(300f, icon.toWorldX_p(1), 0.001f);
		assertEquals(200f, icon.toWorldY_p(1), 0.001f);
	}

	@Test
	public void layoutOnTheScreen() {
		// Screen._current is static, so these sizes stay set for later tests in the same run.
		Screen._current._width = 800;
		Screen._current._height = 480;
		Screen._current._orientation = 0;
		GameContext screen = new GameContext(null, null, null);
		screen.setCamera(new Camera(0, 0));

		// The screen's top right is (800, 480) and the icon's top right goes there, putting its
		// centre 20 and 15 inside: (780, 465).
		LayoutUtil.layout(icon, 1, 1, screen, 1, 1);
		assertEquals(780f, icon._x, 0.001f);
		assertEquals(465f, icon._y, 0.001f);
		LayoutUtil.layoutTo(icon, 0, 0, screen, 400, 240);
		assertEquals(420f, icon._x, 0.001f);
		assertEquals(255f, icon._y, 0.001f);
		// The panel keeps its origin at its bottom left, so centring its 200x100 scaled size gives
		// 400 - 100 = 300 and 240 - 50 = 190.
		LayoutUtil.layout(panel, 0.5f, 0.5f, screen, 0.5f, 0.5f);
		assertEquals(300f, panel._x, 0.001f);
		assertEquals(190f, panel._y, 0.001f);
	}
}
