/*
 * Draws one purchasable item row, combining per-item texts and an icon with the shared
 * ChargeCommon background, icon backdrop and buy graphic. The coin amount and kind each appear
 * twice: a white copy is placed relative to the black text with offsets 1 and -1 and drawn beneath
 * it. isTouched stores its result so that ChargeCommon.draw can choose the pressed background
 * through isHighlight.
 */
package com.melverio.game.ui;

import android.graphics.Color;

import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.font.FontStyle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.GameContext;

import javax.microedition.khronos.opengles.GL10;

public class ChargeButton extends CombineDrawable {

	private PlainText _coins;
	private PlainText _kind;
	private PlainText _dollar;
	private PlainText _coinsbg;
	private PlainText _kindbg;

	private Frame _icon;

	private ChargeCommon _common;

	/**
	 * The row takes its size from the shared ChargeCommon, so every item row has the same
	 * dimensions.
	 */
	public ChargeButton(GameContext context, ChargeCommon common, Frame icon,
			String coins, String kind, String dollar) {
		_common = common;
		_icon = icon;
		_coins = context.getTextPool().getPlainText(
				new FontStyle("arial", 35, true, Color.BLACK), coins);
		_coins.setAlign(0f, 0f);
		_kind = context.getTextPool().getPlainText(
				new FontStyle("arial", 20, true, Color.BLACK), kind);
		_kind.setAlign(0f, 1f);
		_dollar = context.getTextPool().getPlainText(
				new FontStyle("arial", 20, Color.WHITE), dollar);
		_dollar.setAlign(1f, 0f);

		_coinsbg = context.getTextPool().getPlainText(
				new FontStyle("arial", 35, true, Color.WHITE), coins);
		_coinsbg.setAlign(0f, 0f);
		
		_kindbg = context.getTextPool().getPlainText(
				new FontStyle("arial", 20, true, Color.WHITE), kind);
		_kindbg.setAlign(0f, 1f);

		_width = common.getWidth();
		_height = common.getHeight();

		layout();
	}

	/**
	 * The common layout has to position the black texts first, because the white copies are placed
	 * relative to where those texts end up.
	 */
	private void layout() {
		_common.layout(_icon, _coins, _kind, _dollar);
		LayoutUtil.layoutConcerted(_coinsbg, _coins, 0f, 0f, 1f, -1f);
		LayoutUtil.layoutConcerted(_kindbg, _kind, 0f, 0f, 1f, -1f);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		// The background is drawn first, then the icon, then the white copies, and the black texts
		// last so they cover the copies.
		_common.draw(gl, this);
		_icon.drawing(gl);
		_coinsbg.drawing(gl);
		_kindbg.drawing(gl);
		_coins.drawing(gl);
		_dollar.drawing(gl);
		_kind.drawing(gl);
	}

	/**
	 * Holds the result of the most recent isTouched call until leave clears it. isHighlight
	 * reports this value.
	 */
	private boolean _touch;
	
	public boolean isTouched(float x, float y) {
		// Has a side effect: each hit test also sets the highlight state that the next draw uses.
		return _touch = _common.isTouched(toLocalX(x), toLocalY(y));
	}
	
	public void leave(){
		_touch = false;
	}
	
	public boolean isHighlight(){
		return _touch;
	}

}
