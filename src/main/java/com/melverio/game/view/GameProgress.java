/*
 * Draws a horizontal progress bar with a finish flag and up to five player icons. rebind lets
 * NinjarsLocal choose which icon frames show and how many are drawn. update places one icon along
 * the bar according to its progress. setIsRed swaps the plain bar for the red one.
 */
package com.melverio.game.view;

import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.NinjarsLocal;

import javax.microedition.khronos.opengles.GL10;

public class GameProgress extends CombineDrawable {
	private static final float PREFIX = 15f;
	private GameContext _context;

	private NinePatch _bar;

	private NinePatch _barred;

	private Frame _flag;

	private Frame[] _icons;

	private Frame[] _iconsall;

	private float _barlength;

	private int _count;

	private boolean _isred;

	public GameProgress(GameContext context) {
		_context = context;
		_bar = NinePatch.create9P(
				context.getTexture(196626), 2);
		_bar.setStretch(10, 0);

		_barred = NinePatch.create9P(
				context.getTexture(196627), 2);
		_barred.setStretch(10, 0);

		_flag = context.createFrame(196616);

		createIcons(context);
		layout();
	}

	private void createIcons(GameContext context) {
		_iconsall = new Frame[5];
		for (int i = 0; i < 4; i++) {
			_iconsall[i] = context
					.createFrame(196625);
			_iconsall[i].setAlign(0.5f, 0.5f);
		}
		_iconsall[4] = context.createFrame(196624);
		_iconsall[4].setAlign(0.5f, 0.5f);

		_icons = new Frame[5];
		// _icons starts as a copy of all five frames; bindIcon gets both arrays and returns how
		// many entries of _icons to draw.
		System.arraycopy(_iconsall, 0, _icons, 0, 5);
	}

	public void layout() {
		// Both bars span the screen width minus 4 and take the plain bar texture's height, so
		// swapping them keeps the same size.
		_barred.setSize(_context.getWidth() - 4, _context
				.getTexture(196626)._height);
		_bar.setSize(_context.getWidth() - 4, _context
				.getTexture(196626)._height);

		// The usable track leaves PREFIX at each end of the bar.
		_barlength = _bar.getWidth() - PREFIX * 2;

		LayoutUtil.layout(_flag, 1, 1, _bar, 1, 1);

		_width = _bar.getWidth();
		_height = _bar.getHeight();
		_centerx = 0;
		_centery = 0;
	}

	public void rebind(NinjarsLocal ninjars) {
		_count = ninjars.bindIcon(_icons, _iconsall);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		if (_isred) {
			_barred.drawing(gl);
		} else {
			_bar.drawing(gl);
		}
		for (int i = 0; i < _count; i++) {
			_icons[i].drawing(gl);
		}
		_flag.drawing(gl);
	}

	public void update(int index, float progress) {
		// x runs from PREFIX at progress 0 to PREFIX plus _barlength at 1. If the bar is 796 wide,
		// the track is 766, and progress 0.5 gives 15 + 383 = 398. index must be below 5.
		_icons[index].setPosition(PREFIX + _barlength * progress, _height / 2
				+ 1);
	}

	public void setIsRed(boolean b) {
		_isred = b;
	}

}
