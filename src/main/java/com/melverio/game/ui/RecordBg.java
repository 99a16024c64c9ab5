/*
 * Draws the background of one record row and places that row's parts on it: a plain slide and a
 * highlighted slide, a filled circle behind the icon, blue and yellow icon rings, and coin and
 * shell pictures. The constructor sizes these parts and positions them once through the private
 * layout(). layout(...) then places a record's icon and texts against those parts, and
 * layoutNumber places the rank frame. Drawing is split into drawUnder and drawAbove so a caller
 * can draw the record icon between them, which RecordSlot does.
 */
package com.melverio.game.ui;

import com.melverio.D;
import com.melverio.game.drawable.LayoutSupport;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.drawable.shapes.CircleFan;
import com.melverio.game.drawable.shapes.ColorCircle;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.GameContext;

import javax.microedition.khronos.opengles.GL10;

public class RecordBg extends LayoutSupport {

	private Frame _blue;
	private Frame _yellow;
	private ColorCircle _iconbg;
	private Frame _coinpic;
	private Frame _shellpic;
	private NinePatch _bg;
	private NinePatch _bghl;

	private boolean _showshell;
	public RecordBg(GameContext context, float width, float height) {

		_width = width;
		_height = height;

		_bg = NinePatch.create9P(context.getTexture(D.ui_gameover.SLIDE_BG), 2);
		_bg.setStretch(17, 17);
		_bg.setSize(width - 20, _height);

		_bghl = NinePatch.create9P(context.getTexture(D.ui_gameover.SLIDE_BG_HL), 2);
		_bghl.setStretch(36, 17);
		// The highlighted slide is 8 units wider than the plain one, and it uses different stretch
		// values, but it has the same height.
		_bghl.setSize(width - 12, _height);

		_blue = context.createFrame(D.ui_gameover.ICON_CIRCLE);
		_blue.alignCenter();

		_yellow = context.createFrame(D.ui_gameover.ICON_CIRCLE_HL);
		_yellow.alignCenter();

		// The last argument is the circle's fill colour, written in the same 0xAARRGGBB form used
		// for colours elsewhere in these files.
		_iconbg = new ColorCircle(28, 30, 0xff223373);

		_coinpic = context.createFrame(D.ui_gameover.COIN);
		_shellpic = context.createFrame(D.ui_gameover.SHELL);

		layout();
	}

	private void layout() {
		// The icon background and both rings share one centre point, (_height / 2, _height / 2).
		// With a height of 60 that point is (30, 30).
		LayoutUtil.layoutTo(_iconbg, 0.5f, 0.5f, _height / 2, _height / 2);
		LayoutUtil.layoutTo(_yellow, 0.5f, 0.5f, _height / 2, _height / 2);
		LayoutUtil.layoutTo(_blue, 0.5f, 0.5f, _height / 2, _height / 2);

		LayoutUtil.layoutTo(_bg, 0.0f, 0.5f, 20, _height / 2);
		LayoutUtil.layoutTo(_bghl, 0.0f, 0.5f, 20, _height / 2);

		// Both pictures are placed from fixed distances off the row's width, with an x anchor of
		// 1.0. For a width of 600 the shell picture goes at x 500 and the coin picture at x 380.
		LayoutUtil.layoutTo(_shellpic, 1.0f, 0.5f, _width - 100, _height / 2);
		LayoutUtil.layoutTo(_coinpic, 1.0f, 0.5f, _width - 220, _height / 2);
	}

	/**
	 * Centres the icon on the blue ring, and so on the shared circle centre. It puts the name at
	 * 16.5% of the width and the time at 40%, so a width of 600 gives x 99 and x 240. The coin
	 * count is placed 2 units off the coin picture's right side and the shell count 5 units back
	 * from the shell picture's.
	 */
	public void layout(CircleFan icon,PlainText name, PlainText time,PlainText coins, PlainText shells) {

		LayoutUtil.layout(icon, 0.5f, 0.5f, _blue, 0.5f, 0.5f);

		LayoutUtil.layoutTo(name, 0.0f, 0.5f, _width * 0.165f, _height * 0.5f);
		LayoutUtil.layoutTo(time, 0.0f, 0.5f, _width * 0.4f, _height * 0.5f);
		LayoutUtil.layout(coins, 0.0f, 0.5f, _coinpic, 1.0f, 0.5f, 2, 0);

		LayoutUtil.layout(shells, 0.0f, 0.5f, _shellpic, 1.0f, 0.5f, -5, 0);

	}

	public void drawUnder(GL10 gl, boolean isplayer){

		// Order matters here: the slide comes first, then the player's highlight over it, then the
		// pictures, and the icon background last, so that the icon the caller draws next lands on
		// top of it.
		_bg.drawing(gl);

		if (isplayer) {
			_bghl.drawing(gl);
		}

		_coinpic.drawing(gl);
		if (_showshell) {
			_shellpic.drawing(gl);
		}

		_iconbg.drawing(gl);
	}


	/**
	 * The ring drawn over the icon is yellow for the player's row and blue for any other row.
	 */
	public void drawAbove(GL10 gl, boolean isplayer) {
		if (isplayer)
			_yellow.drawing(gl);
		else
			_blue.drawing(gl);
	}

	public void layoutNumber(Frame number) {
		// The rank number is centred at 12.5% of the row width, halfway down the row.
		LayoutUtil.layoutTo(number, 0.5f, 0.5f, _width * 0.125f, _height * 0.5f);
	}

	public void setShowshell(boolean _showshell) {
		this._showshell = _showshell;
	}

}
