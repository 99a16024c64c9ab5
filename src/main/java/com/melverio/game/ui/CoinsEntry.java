/*
 * Draws a fixed 580 by 45 row on a coloured background, with a label image at the left and a coin
 * count right-aligned at the right. A coin icon sits just to the left of the count. setCoins
 * changes the number and then re-anchors the icon, because the count's width depends on how many
 * digits it has.
 */
package com.melverio.game.ui;

import com.melverio.D;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.ColorFrame;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frames.NumberFrames;
import com.melverio.game.model.GameContext;

import javax.microedition.khronos.opengles.GL10;

public class CoinsEntry extends CombineDrawable {

	private ColorFrame _bg;

	private Frame _label;

	private NumberFrames _coins;
	
	private Frame _coinpic;

	public CoinsEntry(GameContext context, int label) {

		_width = 580;
		_height = 45;

		_bg = new ColorFrame(_width, _height, 0x99121d42);

		// label is a texture resource id passed to createFrame.
		_label = context.createFrame(label);

		_coinpic = context.createFrame(D.ui_gameover.COIN);
		
		_coins = new NumberFrames(context.getTexture(D.ui_gameover.LB_NUM), -2, 10);
		_coins.setNumber(0);
		_coins.setAlign(1f, 0.5f);

		layout();
	}

	/**
	 * The order matters: the coin icon is placed relative to the count, so the count has to be
	 * positioned first.
	 */
	private void layout() {
		LayoutUtil.layout(_label, 0, 0.5f, _bg, 0, 0.5f, 10, 0);
		LayoutUtil.layout(_coins, 1, 0.5f, _bg, 1, 0.5f, -10, 0);
		LayoutUtil.layout(_coinpic, 1, 0.5f, _coins, 0, 0.5f, -10, 0);
	}

	public void setCoins(int coins) {
		_coins.setNumber(coins);
		// The count is right-aligned, so more digits extend it to the left. Repositioning keeps
		// the icon 10 units to the left of the first digit.
		LayoutUtil.layout(_coinpic, 1, 0.5f, _coins, 0, 0.5f, -10, 0);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_bg.drawing(gl);
		_label.drawing(gl);
		_coinpic.drawing(gl);
		_coins.drawing(gl);
	}

}
