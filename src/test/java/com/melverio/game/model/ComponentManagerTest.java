/*
 * Drives ComponentManager with a GL10 proxy that hands out texture names 1, 2, 3 and so on, and
 * records deleted names and the last bound one, so uploads and releases show up as counts. Scenes
 * request components with loadComponent or unloadComponent and enable single textures. Each
 * load(gl) call then performs the pending GL work, returning true when it found work and false
 * when a repeat call found none.
 */
package com.melverio.game.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melverio.D;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.textures.OpenGLImage;
import com.melverio.game.textures.Texture;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Components of com.melverio.D loaded and released on the GL thread, as the scenes ask. */
@RunWith(RobolectricTestRunner.class)
public class ComponentManagerTest {

	private ComponentManager mgr;
	/**
	 * The last name handed out; since names count from 1, it also equals the number of
	 * glGenTextures calls.
	 */
	private int names;
	private final List<Integer> deleted = new ArrayList<Integer>();
	private int bound;
	private GL10 gl;

	@Before
	public void setUp() {
		mgr = D.createCompMgr(RuntimeEnvironment.getApplication());
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					String n = method.getName();
					if (n.equals("glGenTextures")) {
						((int[]) args[1])[(Integer) args[2]] = ++names;
					} else if (n.equals("glDeleteTextures")) {
						// The name at the given offset of the array counts as the deleted one.
						deleted.add(((int[]) args[1])[(Integer) args[2]]);
					} else if (n.equals("glBindTexture")) {
						bound = (Integer) args[1];
					}
					return method.getReturnType() == int.class ? 0 : null;
				});
	}

	private OpenGLImage image(int resid) {
		// Resolves the resource id to its Texture, then to the OpenGLImage whose _loaded flag the
		// tests read.
		return mgr.getTexture(resid)._nativeRef;
	}

	/** GameScene.load keeps only the chosen background of component 4 in GL. */
	private void loadBackground(int bg) {
		// Every texture of the component is disabled, then one background is enabled, so the next
		// load uploads only that one.
		mgr.findComponent(D.gamebg.__ID).disableTextureAll();
		mgr.findFixComponent(D.gamebg.__ID).enableTexture(bg);
		mgr.loadComponent(D.gamebg.__ID);
	}

	@Test
	public void loadUploadsOnlyEnabledTexturesOfRequestedComponents() {
		loadBackground(D.gamebg.BG_2);
		mgr.loadComponent(D.help.__ID);
		// Both component requests are handled by this one call.
		assertTrue(mgr.load(gl));
		assertTrue(image(D.gamebg.BG_2)._loaded);
		assertFalse(image(D.gamebg.BG_1)._loaded);
		assertFalse(image(D.gamebg.BG_3)._loaded);
		assertTrue(image(D.help.HELPPIC)._loaded);
		assertFalse(image(D.ui_shop.ADD_01)._loaded);
		// Two names: the chosen background and the help picture; BG_1, BG_3 and the shop texture
		// stay unloaded.
		assertEquals(2, names);
		// Nothing is pending, so a second call returns false.
		assertFalse(mgr.load(gl));
	}

	@Test
	public void nextRaceSwapsTheBackgroundAndUnloadReleasesAll() {
		loadBackground(D.gamebg.BG_2);
		mgr.load(gl);
		// Kept so the later swap can be checked to delete exactly this name.
		int bg2 = image(D.gamebg.BG_2)._textureid[0];
		loadBackground(D.gamebg.BG_3);
		assertTrue(mgr.load(gl));
		// Switching to BG_3 deletes BG_2's name and uploads BG_3 in the same load.
		assertEquals(List.of(bg2), deleted);
		assertFalse(image(D.gamebg.BG_2)._loaded);
		assertTrue(image(D.gamebg.BG_3)._loaded);

		// Unloading the component deletes its remaining texture, the second deletion.
		mgr.unloadComponent(D.gamebg.__ID);
		assertTrue(mgr.load(gl));
		assertFalse(image(D.gamebg.BG_3)._loaded);
		assertEquals(2, deleted.size());
	}

	@Test
	public void refreshUploadsRequestedComponentsAgain() {
		mgr.loadComponent(D.help.__ID);
		mgr.load(gl);
		// refresh marks the images unloaded without any glDeleteTextures call. The next load
		// uploads the help picture again under name 2.
		mgr.refresh();
		assertFalse(image(D.help.HELPPIC)._loaded);
		assertTrue(mgr.load(gl));
		assertTrue(image(D.help.HELPPIC)._loaded);
		assertEquals(2, names);
		assertTrue(deleted.isEmpty());
	}

	@Test
	public void resourceIdResolvesToItsComponentTextureAndImage() {
		GameContext ctx = new GameContext(RuntimeEnvironment.getApplication(), null, mgr);
		Texture bg2 = ctx.getTexture(D.gamebg.BG_2);
		// BG_2 is texture 1 of component 4, the same object the context returns.
		assertSame(mgr.findComponent(4).getTexture(1), bg2);
		assertEquals("asset:images/gamebg/bg_2.png", bg2._nativeRef._path.toString());

		Frame help = ctx.createFrame(D.help.HELPPIC);
		// A frame takes its size from its texture, 726 by 350 for this picture.
		assertEquals(726f, help.getWidth(), 0f);
		assertEquals(350f, help.getHeight(), 0f);
		// Consecutive resource ids give consecutive textures, so index 1 is BT_NEXT_02.
		Texture[] buttons = ctx.getTextures(D.help.BT_NEXT_01, 2);
		assertSame(ctx.getTexture(D.help.BT_NEXT_02), buttons[1]);

		// bind uploads the image on first use, without any load call, and binds its texture name.
		bg2.bind(gl);
		assertTrue(bg2._nativeRef._loaded);
		assertEquals(bg2._nativeRef._textureid[0], bound);
	}
}
