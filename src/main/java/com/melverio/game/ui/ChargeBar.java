/*
 * Draws a bar that shows the player's coin and shell counts next to an "add" button that opens the
 * shop. onTouch turns screen coordinates into bar-local ones and follows the button's press state
 * through down, move and up events. The shop listener fires only for a press that both starts and
 * ends on the button. update redraws both counts from the Coins object only when the
 * DataSignatureChecker reports a change.
 */
package com.melverio.game.ui;

import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.archive.Coins;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.font.FontStyle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.listeners.DataSignatureChecker;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.ISprite;
import com.melverio.game.widget.TouchChecker;

import javax.microedition.khronos.opengles.GL10;

public class ChargeBar extends CombineDrawable implements ISprite {

	private Frame _chargebg;
	private Frame _coinpic;
	private Frame _shellpic;
	private PlainText _txtCoins;
	private PlainText _txtShells;

	private Button _bt;

	private Coins _coins;
	
	private DataSignatureChecker _coinsflag;
	private TouchChecker.ClickListener _shop;
	
	/**
	 * Set on ACTION_DOWN inside the button and cleared on UP or CANCEL. It makes sure a release
	 * counts only if the press started on the button.
	 */
	private boolean _focus;

	public ChargeBar(GameContext context, Coins coins, TouchChecker.ClickListener shop) {
		_chargebg = context.createFrame(D.ui_shop.BG_COINS);
		_coinpic = context.createFrame(D.ui_shop.TIP_COIN);
		_shellpic = context.createFrame(D.ui_shop.TIP_SHELL);
		// A size of 2 loads ADD_01 as the normal image and the next texture id as the pressed
		// image. The disabled state reuses the normal image.
		_bt = Button.createButton(context, D.ui_shop.ADD_01, 2, 0);
		_bt.setTouchPadding(40);
		// Both counts start as "0" and are refreshed only when update sees the checker expire.
		_txtCoins = context.getTextPool().getPlainText(new FontStyle("arial", 17, -1), "0");
		_txtCoins.setAlign(0f, 0.5f);
		_txtShells = context.getTextPool().getPlainText(new FontStyle("arial", 17, -1), "0");
		_txtShells.setAlign(0f, 0.5f);

		_coins = coins;
		_coinsflag = new DataSignatureChecker(_coins);
		
		_shop = shop;
		
		layout();
	}

	/**
	 * The bar takes the background's size. Icons and counts are left-anchored and vertically
	 * centred at x offsets 10, 47, 125 and 165. The button's right edge sits 10 in from the
	 * background's right edge.
	 */
	private void layout() {
		_width = _chargebg.getWidth();
		_height = _chargebg.getHeight();

		LayoutUtil.layout(_coinpic, 0, 0.5f, _chargebg, 0, 0.5f, 10, 0);
		LayoutUtil.layout(_txtCoins, 0, 0.5f, _chargebg, 0, 0.5f, 47, -1);
		
		LayoutUtil.layout(_shellpic, 0, 0.5f, _chargebg, 0, 0.5f, 125, 0);
		LayoutUtil.layout(_txtShells, 0, 0.5f, _chargebg, 0, 0.5f, 165, -1);

		LayoutUtil.layout(_bt, 1f, 0.5f, _chargebg, 1f, 0.5f, -10, 0);
	}

	public void onTouch(float x, float y, MotionEvent event) {
		// Hit tests on the button use coordinates local to the bar, because the button was laid
		// out inside it.
		float relx = toLocalX(x);
		float rely = toLocalY(y);

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL never clicks. UP clicks only if the release is on the button and _focus shows
			// the press began there. Both events clear the highlight and the focus.
			if(action == MotionEvent.ACTION_UP && _bt.isTouched(relx, rely) && _focus){
				_shop.buttonClick(_bt);
			}
			_bt.leaveArea();
			_focus = false;
			break;
		case MotionEvent.ACTION_DOWN:
			if (_bt.isTouched(relx, rely)) {
				_bt.inArea();
				_focus = true;
			}
			break;
		// Dragging only toggles the highlight and leaves _focus set. A finger that slides off and
		// back on can therefore still click on release.
		case MotionEvent.ACTION_MOVE:
			if (_bt.isTouched(relx, rely)) {
				_bt.inArea();
			} else {
				_bt.leaveArea();
			}
			break;
		default:
			break;

		}
	}

	@Override
	protected void drawComponent(GL10 gl) {
		// The background is drawn first and the button last, so the button sits on top.
		_chargebg.drawing(gl);
		_coinpic.drawing(gl);
		_txtCoins.drawing(gl);
		_shellpic.drawing(gl);
		_txtShells.drawing(gl);
		_bt.drawing(gl);
	}

	@Override
	public void update(float stride) {
		// Both texts are updated together, so a change to either count refreshes the two.
		if(_coinsflag.isExpired()){
			_txtCoins.setText(_coins.getCoinsStr());
			_txtShells.setText(_coins.getShellStr());
		}
	}

}
