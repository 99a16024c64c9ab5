/*
 * Builds a Menu with two registered buttons and feeds it MotionEvents to check when buttonClick
 * fires. A click needs the press and its release to land on the same visible, enabled button, with
 * touch padding widening that area. onTouch returns true for a gesture that began on a button,
 * even one that ends without a click, and false for one that began elsewhere or on a disabled or
 * hidden button.
 */
package com.melverio.game.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Robolectric supplies the Context, main Looper and MotionEvent that the GameContext and the
 * touches need.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonMenuTest {

	/**
	 * Ids of clicked buttons in order, as buttonClick receives them.
	 */
	private final List<Integer> _clicks = new ArrayList<Integer>();
	private Menu _menu;
	private Button _ok;
	private Button _other;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		GameContext context = new GameContext(app, new Handler(Looper.getMainLooper()),
				D.createCompMgr(app));
		// built and registered as ConfigScene and ChargeScene do
		_ok = Button.createButton(context, 1376262, 2, 7);
		_ok.setPosition(100, 100);
		// The last createButton argument becomes the id buttonClick sees: 7 for _ok, 3 for this
		// one.
		_other = Button.createButton(context, 1245186, 2, 3);
		// A 50 px gap past _ok's right edge keeps the two areas apart, even after _ok gets 20 px
		// of padding.
		_other.setPosition(100 + _ok.getWidth() + 50, 100);
		_menu = new Menu(1, context) {
			{
				// Registered in an instance initializer, so both buttons are in place once
				// construction returns.
				registerButtons(new Button[] { _ok, _other });
			}

			@Override
			public void buttonClick(AbstractButton button) {
				_clicks.add(button.getId());
			}

			// Empty scene hooks; the tests never call them.
			public void load(ComponentManager m) {}
			public void unload(ComponentManager m) {}
			public void onChange(GameContext c, float w, float h) {}
			public void update(GameContext c) {}
			public void render(GL10 gl) {}
		};
	}

	private boolean touch(int action, float x, float y) {
		// Each call builds a new event with times 0 and the same coordinates that are passed to
		// onTouch.
		return _menu.onTouch(x, y, MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private float inX(Button b) {
		// The button's middle, with _x as its left edge, since a press at 85 counts only once 20
		// px of padding is added to the left edge at 100.
		return b._x + b.getWidth() / 2;
	}

	private float inY(Button b) {
		return b._y + b.getHeight() / 2;
	}

	@Test
	public void pressAndReleaseInsideClicksThatButton() {
		assertTrue(touch(MotionEvent.ACTION_DOWN, inX(_other), inY(_other)));
		assertTrue(touch(MotionEvent.ACTION_UP, inX(_other), inY(_other)));
		assertEquals(List.of(3), _clicks);

		// the touch padding widens the area
		_ok.setTouchPadding(20);
		// 15 px left of the left edge at 100, inside the 20 px padding.
		touch(MotionEvent.ACTION_DOWN, 100 - 15, inY(_ok));
		touch(MotionEvent.ACTION_UP, inX(_ok), inY(_ok));
		assertEquals(List.of(3, 7), _clicks);
	}

	@Test
	public void releaseOutsideOrPressOutsideDoesNotClick() {
		touch(MotionEvent.ACTION_DOWN, inX(_ok), inY(_ok));
		touch(MotionEvent.ACTION_MOVE, 10, 10);
		// A release off the button after a press on it gives no click, yet the touch still reports
		// handled.
		assertTrue(touch(MotionEvent.ACTION_UP, 10, 10));

		// A press on empty space is not taken, and neither is the release that follows over _ok.
		assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
		assertFalse(touch(MotionEvent.ACTION_UP, inX(_ok), inY(_ok)));

		// a release on the other button does not click it either
		touch(MotionEvent.ACTION_DOWN, inX(_ok), inY(_ok));
		// A press and a release on different buttons click neither.
		touch(MotionEvent.ACTION_UP, inX(_other), inY(_other));
		assertTrue(_clicks.isEmpty());
	}

	@Test
	public void disabledOrHiddenButtonDoesNotClick() {
		_ok.setDisable(true);
		// A disabled button refuses the press.
		assertFalse(touch(MotionEvent.ACTION_DOWN, inX(_ok), inY(_ok)));
		touch(MotionEvent.ACTION_UP, inX(_ok), inY(_ok));

		_ok.setDisable(false);
		_ok.setVisible(false);
		// A hidden button refuses it as well.
		assertFalse(touch(MotionEvent.ACTION_DOWN, inX(_ok), inY(_ok)));
		touch(MotionEvent.ACTION_UP, inX(_ok), inY(_ok));

		// disabled between press and release, as AutoMatchScene hides its OK
		_ok.setVisible(true);
		touch(MotionEvent.ACTION_DOWN, inX(_ok), inY(_ok));
		// Disabling after the press still stops the click at release.
		_ok.setDisable(true);
		touch(MotionEvent.ACTION_UP, inX(_ok), inY(_ok));
		assertTrue(_clicks.isEmpty());
	}
}
