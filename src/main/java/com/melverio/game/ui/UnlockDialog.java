/*
 * Shows a hidden confirmation dialog for unlocking a character. showConfirm stores the character,
 * shows its unlock cost and makes the dialog visible. onTouch passes touches inside the dialog to
 * a TouchChecker over the OK and cancel buttons, which calls back into buttonClick. On OK,
 * buttonClick asks the shop scene to perform the unlock, then hides the dialog.
 */
package com.melverio.game.ui;

import android.view.MotionEvent;

import com.melverio.D;
import com.melverio.game.Cost;
import com.melverio.game.archive.NinjarCharacter;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.font.FontStyle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.GameContext;
import com.melverio.game.scene.ShopScene;
import com.melverio.game.speedhiker.GameActivity;
import com.melverio.game.speedhiker.R;
import com.melverio.game.widget.TouchChecker;

import javax.microedition.khronos.opengles.GL10;

public class UnlockDialog extends CombineDrawable implements TouchChecker.ClickListener {

	private GameContext _context;
	private NinePatch _bg;
	private Frame _label;
	private Button _ok;
	private Button _cancel;
	private TouchChecker _checker;

	private PlainText _cost;

	private NinjarCharacter _conf;
	private ShopScene _scene;

	public UnlockDialog(GameContext context, ShopScene scene) {
		_scene = scene;
		_context = context;

		_bg = NinePatch.create9P(context
				.getTexture(D.ui_connect.AUTO_BG));
		_bg.setStretch(20, 48);

		_label = context
				.createFrame(D.ui_connect.UNLOCK);

		// The last argument is the id that buttonClick switches on: 1 for OK, 0 for cancel.
		_ok = Button.createButton(
				context.getTexture(D.ui_connect.BT_OK01),
				context.getTexture(D.ui_connect.BT_OK02),
				1);
		_cancel = Button.createButton(
				context.getTexture(D.ui_connect.BT_CANCEL01),
				context.getTexture(D.ui_connect.BT_CANCEL02),
				0);

		_checker = new TouchChecker(new Button[] { _ok, _cancel }, this);

		_cost = context.getTextPool().getPlainText(
				new FontStyle("arlrdbd", 21, -0xb84d0a));
		_cost.setText("0");
		_cost.setAlign(0, 0);

		// Stays hidden, and ignores touches, until showConfirm gets a non-null character.
		_visible = false;

		layout();
	}

	@Override
	public void buttonClick(AbstractButton b) {
		switch (b.getId()) {
		case 1:
			_scene.doUnlock(_conf);
			break;
		case 0:
		default:
			break;
		}
		// Every click, OK or cancel, closes the dialog and plays the click sound; the cast
		// requires the context's Android context to be a GameActivity.
		_visible = false;
		((GameActivity) _context.getContext()).playSoundSyn(
				R.raw.btn_click);
	}

	private void layout() {
		_bg.setSize(380, 200);
		_width = _bg.getWidth();
		_height = _bg.getHeight();

		LayoutUtil.layout(_label, 0.5f, 1.0f, _bg, 0.5f, 1.0f, 0, -35f);

		LayoutUtil.layout(_cost, 0, 0, _label, 0, 0, 44f, 5f);

		// OK is anchored by its right edge and cancel by its left edge, 20 units either side of
		// the background's horizontal centre, so they sit 40 units apart.
		LayoutUtil.layout(_ok, 1, 0, _bg, 0.5f, 0, -20f, 25f);
		LayoutUtil.layout(_cancel, 0, 0, _bg, 0.5f, 0, 20f, 25f);
	}

	public boolean onTouch(float x, float y, MotionEvent event) {
		if (_visible) {
			x = toLocalX(x);
			y = toLocalY(y);

			// Touches outside the 380 by 200 box return false so other handlers can take them;
			// touches inside are consumed even when they miss both buttons.
			if (x < 0 || x > _width || y < 0 || y > _height) {
				return false;
			}

			_checker.onTouch(x, y, event);
			return true;
		}
		return false;
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_bg.drawing(gl);
		_label.drawing(gl);
		_cost.drawing(gl);
		_ok.drawing(gl);
		_cancel.drawing(gl);
	}

	public void showConfirm(NinjarCharacter conf) {
		// A null argument only hides the dialog and leaves the previously stored character in
		// _conf, which buttonClick passes to doUnlock.
		if (conf == null) {
			_visible = false;
		} else {
			_conf = conf;
			Cost shells = conf.getUnlockCost();

			_cost.setText(Integer.toString(shells.getValue()));
			_visible = true;
		}
	}
}
