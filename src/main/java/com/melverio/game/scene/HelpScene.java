/*
 * Shows a paged help screen. A render panel and a wrapped text line step through the DES tips with
 * the next button; on the last page, either a return button to the cover or a continue button to
 * the shop appears, depending on the scene given to setNext. onStart resets to the first page,
 * buttonClick advances the page and the panel's focus, and onChange scales the panel to the screen
 * and wraps the text to the space left beside the buttons.
 */
package com.melverio.game.scene;

import com.melverio.D;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.font.DrawPreference;
import com.melverio.game.font.FontStyle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.ComponentManager;
import com.melverio.game.model.GameContext;
import com.melverio.game.speedhiker.GameActivity;
import com.melverio.game.speedhiker.R;
import com.melverio.game.ui.AbstractButton;
import com.melverio.game.ui.Button;
import com.melverio.game.view.HelpRender;

import javax.microedition.khronos.opengles.GL10;

public class HelpScene extends Menu {


	/**
	 * MARGIN is taken off the screen size for the background and off each side of the panel's
	 * allowed width; BG_BORDER offsets the background from the corner.
	 */
	private static final float MARGIN = 20f;
	private static final int BG_BORDER = 10;
	/**
	 * Button ids that buttonClick switches on.
	 */
	private static final int BT_NEXT = 0;
	private static final int BT_RETURN = 1;
	private static final int BT_CONTINUE = 2;


	/**
	 * One tip per page, with the last entry shown on the final page.
	 */
	private static final String[] DES = new String[]{
		"Gravity increases when you touch screen.",
	    "Earn coins of double value by reaching FEVER state after three good slides.",
		"Slide over Acceleration Area and you'll fly faster and higher.",
		"Click \"Boost\" and it helps you fly at will."
	};
	
	private NinePatch _bg;
	private HelpRender _render;
	private PlainText _text;


	private Button _next;
	private Button _return;
	private Button _continue;
	
	/**
	 * Wall-clock time the continue button must reach before it acts again; each accepted press
	 * sets it 400 ms ahead.
	 */
	private long _nextclick;

	/**
	 * Index in DES of the tip shown now.
	 */
	private int _current;

	/**
	 * Set by setNext; SCENE_COVER gives the return button on the last page, and any other value
	 * gives the continue button.
	 */
	private int _nextscene;

	/**
	 * Builds the nine-patch background, the help panel, the wrapped text in a size-23 style and
	 * the three buttons, which are registered with the menu by id.
	 */
	public HelpScene(int id, GameContext context) {

		super(id, context);

		
		_bg = NinePatch.create9P(context.getTexture(D.ui_shop.BG_02));
		_bg.setStretch(24, 24);

		_render = new HelpRender(context);
		DrawPreference dp = new DrawPreference();
		dp.setWrappedWidth(200);
		dp.setWrappedWidth(1024);
		dp.setLineWrap(true);
		_text = context.getTextPool().getPlainText(new FontStyle("arlrdbd", 23, 0xff47b2f6), dp);
		_text.setText(DES[1]);
		_text.setAlign(0, 1);
		_next = Button.createButton(context.getTexture(D.help.BT_NEXT_01),context.getTexture(D.help.BT_NEXT_02), BT_NEXT);
		_return = Button.createButton(context.getTexture(D.help.BT_R_01), context.getTexture(D.help.BT_R_02) ,BT_RETURN);
		_continue= Button.createButton(context.getTexture(D.ui_gameover.B_CONTINUE_01), context.getTexture(D.ui_gameover.B_CONTINUE_01) ,BT_CONTINUE);
		registerButtons(new Button[] {_next, _return, _continue});
	}

	/**
	 * Starts on the first tip with next active, and return and continue visible but disabled;
	 * _nextclick is set to now, so continue responds as soon as it is enabled.
	 */
	@Override
	public void onStart(GameContext context) {
		_current = 0;
		_render.reset();
		_text.setText(DES[0]);
		
		_next.setDisable(false);
		_next.setVisible(true);
		
		_return.setDisable(true);
		_return.setVisible(true);
		
		_continue.setDisable(true);
		_continue.setVisible(true);
		_nextclick = System.currentTimeMillis();
	}

	@Override
	public void buttonClick(AbstractButton button) {

		switch (button.getId()) {
		case BT_NEXT:
		{
			// Reaching index DES.length - 1 ends paging: with four tips, next from page 2 gives 3,
			// which shows the last tip, swaps next for return or continue, and saves the first
			// play.
			int next = _current + 1;
			if (next >= DES.length - 1) {
				_next.setDisable(true);
				_next.setVisible(false);
								
				if (_nextscene == GameActivity.SCENE_COVER) {
					_return.setDisable(false);
					_return.setVisible(true);
					
					_continue.setDisable(true);
					_continue.setVisible(false);
				}
				else {
					_return.setDisable(true);
					_return.setVisible(false);
					
					_continue.setDisable(false);
					_continue.setVisible(true);
				}
				GameActivity activity = (GameActivity) _context.getContext();
				activity.saveFirstPlay();
				
				_text.setText(DES[DES.length - 1]);
				_current = DES.length - 1;
			}
			else {
				_text.setText(DES[next]);
				_current = next;
			}
			// The panel's highlighted step follows the page index.
			_render.setNextFocus(_current);
			playClick();
			
		}
			break;
		case BT_RETURN:
			_context.showScene(GameActivity.SCENE_COVER);
			playClick();
			break;
		// Presses within 400 ms of the last accepted one are ignored; the shop's alert is called
		// before the shop scene is shown.
		case BT_CONTINUE:
			long current = System.currentTimeMillis();
			
			if (current >= _nextclick) {
				_nextclick = current + 400;
				ShopScene shop = (ShopScene) _context.getScene(GameActivity.SCENE_SHOP);
				shop.alert();
				_context.showScene(GameActivity.SCENE_SHOP);
				playClick();
			}
			break;
		default:
			break;

		}
	}

	private void playClick() {
		((GameActivity)_context.getContext()).playSoundSyn(R.raw.btn_click);
	}

	/**
	 * The panel keeps scale 1 when it fits between the margins and shrinks otherwise; width 800
	 * with a panel width of 1000 gives 760 / 1000 = 0.76. The three buttons share one spot beside
	 * the panel's right edge, and the text wraps to the gap between the panel's left and the
	 * return button, with a floor of 200.
	 */
	@Override
	public void onChange(GameContext context, float width, float height) {
		_bg.setSize(width - MARGIN, height - MARGIN);
		LayoutUtil.layout(_bg, 0, 0, _context, 0, 0, BG_BORDER, BG_BORDER);
		float rw = _render.getWidth();
		if (rw < width - MARGIN * 2) {			
			_render.setScale(1);
		}
		else {
			float scale = (width - MARGIN * 2) / rw;			
			_render.setScale(scale);
		}
		LayoutUtil.layoutConcerted(_render, _context, 0.5f, 1, 0f, -20);
		float right = _render.toWorldX_p(1);
		LayoutUtil.layout(_next, 1, 0.5f, _bg, 1, 0, right - width + 10, 40);
		LayoutUtil.layout(_return, 1, 0.5f, _bg, 1, 0, right - width + 10, 40);
		LayoutUtil.layout(_continue, 1, 0.5f, _bg, 1, 0, right - width + 10, 40);
		float textw = _return.toWorldX_p(0) - _render.toWorldX_p(0) - 10;
		if (textw < 200) {
			textw = 200;
		}
		DrawPreference dp = new DrawPreference();
		dp.setLineWrap(true);
		dp.setWrappedWidth(textw);
		_text.setDrawPreference(dp);
		LayoutUtil.layout(_text, 0, 1, _render, 0, 0, 0, -15);

	}

	@Override
	public void update(GameContext context) {
		_render.update();
	}

	/**
	 * Text and buttons are drawn after the panel, so they sit on top of it and the background.
	 */
	@Override
	public void render(GL10 gl) {
		_bg.drawing(gl);
		_render.drawing(gl);
		_text.drawing(gl);
		_return.drawing(gl);
		_continue.drawing(gl);
		_next.drawing(gl);
	}

	@Override
	public void load(ComponentManager componentMgr) {
		componentMgr.loadComponent(D.help.__ID);
		componentMgr.loadComponent(D.ui_shop.__ID);
		componentMgr.loadComponent(D.ui_gameover.__ID);
	}

	@Override
	public void unload(ComponentManager componentMgr) {
		componentMgr.unloadComponent(D.help.__ID);
		componentMgr.unloadComponent(D.ui_shop.__ID);
		componentMgr.unloadComponent(D.ui_gameover.__ID);
	}
	
	/**
	 * Back goes to the cover whatever scene setNext chose.
	 */
	@Override
	public boolean onBackPressed(GameContext context) {
		context.showScene(GameActivity.SCENE_COVER);
		return true;
	}

	public void setNext(int sid) {
		_nextscene = sid;
	}

}
