/*
 * A leaderboard row sprite that draws a RecordBg, a rank number and a RecordDrawable, shifted
 * sideways by a RecordAnima offset. bind must be called before drawing, because drawComponent
 * reads _records. The background is drawn in two layers with the icon between them.
 */
package com.melverio.game.ui;

import com.melverio.D;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.ISprite;

import javax.microedition.khronos.opengles.GL10;

public class RecordSlot extends CombineDrawable implements ISprite {

	private RecordDrawable _records;
	private RecordBg _bg;
	private Frame _number;
	private RecordAnima _anima;

	private boolean _isplayer;

	public RecordSlot(GameContext context, RecordBg bg,int order) {
		_bg = bg;
		_width = _bg.getWidth();
		_height = _bg.getHeight();

		// The frame id is offset from NUMBER_1 by order, so order 0 uses NUMBER_1 itself.
		_number = context.createFrame(D.ui_common.NUMBER_1 + order);
		_number.setScale(0.63f);
		_bg.layoutNumber(_number);
		
		_anima = new RecordAnima();
	}

	public void startAnima(float start, float delay) {
		// The start position is passed relative to this slot's x.
		_anima.reset(start - _x, 180, 0.3f, delay);
	}

	public void layoutCoinsEntry(CoinsEntry coins) {
		float cw = coins.getWidth();
		// Centres the entry horizontally over the row, including the current slide offset. With x
		// 0, offset 0, width 600 and entry width 100, the entry's x is 250.
		coins.setPosition(_x + _anima.getOffset() + (_width - cw) / 2  , _y);
	}

	public void bind(RecordDrawable records) {
		_records = records;
		_isplayer = records.isPlayer();
	}

	@Override
	public void drawing(GL10 gl) {
		gl.glPushMatrix();
		{
			// Adding the animation offset here moves the whole row, background and all, as one
			// piece.
			gl.glTranslatef(_x + _anima.getOffset(), _y, _z);
			gl.glTranslatef(_offsetx, _offsety, 0);
			drawComponent(gl);
		}
		gl.glPopMatrix();
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_bg.drawUnder(gl, _isplayer);
		_records.drawIcon(gl);
		_bg.drawAbove(gl, _isplayer);
		_number.drawing(gl);
		_records.drawingMain(gl);
	}

	@Override
	public void update(float stride) {
		_anima.update(stride);
	}

	public RecordAnima getAnima() {
		return _anima;
	}


}
