package com.melverio.game.scene;

import android.view.MotionEvent;

import com.melverio.game.model.GameContext;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.widget.TouchChecker;

/**
 * A scene with buttons. registerButtons hands them to _defaultChecker, which passes the scene's
 * touches to them and reports each click to buttonClick.
 */
public abstract class Menu extends AbstractScene implements TouchChecker.ClickListener {

	protected TouchChecker _defaultChecker;

	public Menu(int id, GameContext context) {
		super(id, context);
	}

	protected void registerButtons(AbstractButton[] buttons) {
		_defaultChecker = new TouchChecker(buttons, this);
	}

	/**
	 * Returns whether the touch concerned one of the registered buttons.
	 */
	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		TouchChecker checker = _defaultChecker;
		if (checker != null) {
			return checker.onTouch(x, y, event);
		}
		return false;
	}

	public abstract void buttonClick(AbstractButton button);
}
