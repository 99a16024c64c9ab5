package com.melverio.game.widget;

import android.view.MotionEvent;

import com.melverio.game.ui.AbstractButton;

/**
 * Turns touches into button clicks. A press on a visible, enabled button gives it focus and the
 * pressed look; moves toggle the look; the release clicks it only when it is still on the button
 * and the button is still visible and enabled.
 */
public class TouchChecker {

	public interface ClickListener {
		public void buttonClick(AbstractButton button);
	}

	private AbstractButton[] _buttons;

	private ClickListener _listener;

	private AbstractButton _focus;

	public TouchChecker(AbstractButton[] buttons, ClickListener listener) {
		_buttons = buttons;
		_listener = listener;
	}

	/**
	 * x and y are in the buttons' parent coordinates. Returns whether the touch concerned a
	 * button: a press on one, or a move or release after such a press.
	 */
	public boolean onTouch(float x, float y, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (_focus != null) {
				_focus.leaveArea();
			}
			_focus = findButton(x, y);
			if (_focus != null) {
				_focus.inArea();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (_focus == null) {
				return false;
			}
			if (_focus.isTouched(x, y)) {
				_focus.inArea();
			} else {
				_focus.outOfArea();
			}
			return true;
		case MotionEvent.ACTION_UP: {
			AbstractButton b = _focus;
			if (b == null) {
				return false;
			}
			_focus = null;
			b.leaveArea();
			if (isActive(b) && b.isTouched(x, y)) {
				_listener.buttonClick(b);
			}
			return true;
		}
		case MotionEvent.ACTION_CANCEL:
			if (_focus == null) {
				return false;
			}
			_focus.leaveArea();
			_focus = null;
			return true;
		}
		return false;
	}

	private AbstractButton findButton(float x, float y) {
		// The last registered button is checked first.
		for (int i = _buttons.length - 1; i > -1; i--) {
			AbstractButton b = _buttons[i];
			if (isActive(b) && b.isTouched(x, y)) {
				return b;
			}
		}
		return null;
	}

	private static boolean isActive(AbstractButton b) {
		return b.isVisible() && !b.isDisable();
	}
}
