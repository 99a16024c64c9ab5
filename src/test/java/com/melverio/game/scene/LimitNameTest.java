/*
 * Checks ShopScene.limitName, which fits a name into a width on a PlainText. A name no wider than
 * the limit stays whole. A longer one is cut to a leading part plus "...", and that part is at
 * most the limit less 20 px.
 */
package com.melverio.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.melverio.D;
import com.melverio.game.font.FontStyle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.GameContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Context and main Looper the GameContext needs.
 */
@RunWith(RobolectricTestRunner.class)
public class LimitNameTest {

	/**
	 * One PlainText both measures test strings and receives the limited name.
	 */
	private PlainText _text;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		GameContext context = new GameContext(app, new Handler(Looper.getMainLooper()),
				D.createCompMgr(app));
		// the style RecordDrawable and the shop's name use
		_text = context.getTextPool().getPlainText(new FontStyle("arial", 20, Color.WHITE), "");
	}

	/**
	 * Measuring replaces _text's content, so tests measure before calling limitName or only after
	 * reading its result.
	 */
	private float width(String s) {
		_text.setText(s);
		return _text.getWidth();
	}

	@Test
	public void nameThatFitsStays() {
		String name = "Bartholomew";
		// The limit equals the name's own width, the boundary case, and the name still stays
		// whole.
		ShopScene.limitName(_text, name, width(name));
		assertEquals(name, _text.getParsedStyle()._text);
	}

	@Test
	public void longNameIsCutWithDots() {
		// Robolectric's legacy graphics measure 1 px a glyph; the rule holds for any widths
		String name = "Bartholomew Longname the Third of the Western Ninja Islands";
		// Half the full width forces a cut whatever a glyph measures.
		float limit = width(name) / 2;

		ShopScene.limitName(_text, name, limit);
		String shown = _text.getParsedStyle()._text;
		assertTrue(shown, shown.endsWith("..."));
		// Dropping the three dots gives the kept part, which must be non-empty and begin the
		// original name.
		String kept = shown.substring(0, shown.length() - 3);
		assertTrue(kept.length() > 0 && name.startsWith(kept));
		// the kept part leaves 20 px for the dots
		assertTrue(width(kept) <= limit - 20);
	}
}
