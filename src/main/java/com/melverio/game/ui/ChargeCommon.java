/*
 * Holds the graphics and layout shared by all charge item rows: a nine-patch item background with
 * a pressed variant, a nine-patch icon backdrop and a buy-button frame. One instance can serve
 * many ChargeButtons. Each row calls layout to place its own icon and texts against these shared
 * parts, and calls draw to paint the shared parts under its content.
 */
package com.melverio.game.ui;

import com.melverio.D;
import com.melverio.game.drawable.LayoutSupport;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.GameContext;

import javax.microedition.khronos.opengles.GL10;

public class ChargeCommon extends LayoutSupport {

	private NinePatch _itembg;
	private NinePatch _itemdown;

	private NinePatch _iconbg;

	private Frame _bt;

	private boolean _adfree;

	public ChargeCommon(GameContext context) {
		// The width is fixed at 362 and the stretch region is set before sizing. The pressed
		// variant is configured the same way, so the two can be swapped without a change in size.
		_itembg = NinePatch.create9P(context.getTexture(D.ui_charge.ITEM_BG), 2);
		_itembg.setStretch(10, 100);
		_itembg.setSize(362, 0);

		_itemdown = NinePatch.create9P(context.getTexture(D.ui_charge.ITEM_DOWN), 2);
		_itemdown.setStretch(10, 100);
		_itemdown.setSize(362, 0);

		_iconbg = NinePatch.create9P(context.getTexture(D.ui_charge.ICON_BG));
		_iconbg.setStretch(2, 2);
		_iconbg.setSize(72, 72);

		_bt = context.createFrame(D.ui_charge.BT_BUY);

		layout();
	}

	/**
	 * The component's size comes from the item background. The 72x72 icon backdrop is centred at x
	 * = half the row height and centred vertically. The buy frame is anchored at the background's
	 * (1, 0) corner with offsets -15 and 15.
	 */
	private void layout() {
		_width = _itembg.getWidth();
		_height = _itembg.getHeight();
		LayoutUtil.layout(_iconbg, 0.5f, 0.5f, _itembg, 0, 0.5f, _height * 0.5f, 0);
		LayoutUtil.layoutConcerted(_bt, _itembg, 1, 0, -15, 15);
	}

	/**
	 * Coins and kind start at x = the row height, so they clear the icon backdrop. Their anchor
	 * points, (0, 0) for coins and (0, 1) for kind, sit at the vertical middle, shifted by -5,
	 * which places them on opposite sides of that line. Dollar is anchored by its right edge to
	 * the buy frame.
	 */
	protected void layout(Frame icon, PlainText coins, PlainText kind, PlainText dollar) {
		LayoutUtil.layoutConcerted(icon, _iconbg, 0.5f, 0.5f);
		LayoutUtil.layout(coins, 0, 0f, _itembg, 0, 0.5f, _height, -5);
		LayoutUtil.layout(kind, 0, 1, _itembg, 0, 0.5f, _height, -5);
		LayoutUtil.layout(dollar, 1, 0f, _bt, 0f, 0f, -5, 5);
	}

	protected void draw(GL10 gl, ChargeButton controller) {
		// The pressed background replaces the normal one while the calling row reports a
		// highlight.
		if (controller.isHighlight()) {
			_itemdown.drawing(gl);
		} else {
			_itembg.drawing(gl);
		}

		_iconbg.drawing(gl);
		_bt.drawing(gl);
	}

	/**
	 * Bounds are inclusive in local coordinates. With a width of 362, relx 362 counts as a hit and
	 * 362.5 does not.
	 */
	public boolean isTouched(float relx, float rely) {
		if (relx < 0 || relx > _width) {
			return false;
		}
		if (rely < 0 || rely > _height) {
			return false;
		}
		return true;
	}

	public void setAdFree(boolean adfree) {
		_adfree = adfree;
	}

}
