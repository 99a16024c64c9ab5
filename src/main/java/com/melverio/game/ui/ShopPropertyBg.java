/*
 * Wraps a shop row's nine-patch, takes its size from that nine-patch, and places item parts at
 * fixed offsets. Icons are centred at x 36 and content starts at x 72. The level digits end 6
 * units inside the bar's right end, the button sits 8 units in from the right edge, and the cost
 * text starts 42 units past the button's left side.
 */
package com.melverio.game.ui;

import com.melverio.game.drawable.LayoutSupport;
import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.NinePatch;
import com.melverio.game.drawable.frames.TileFrames;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.GameContext;

import javax.microedition.khronos.opengles.GL10;

public class ShopPropertyBg extends LayoutSupport {

	private NinePatch _bg;

	public ShopPropertyBg(GameContext context, NinePatch bg) {
		_bg = bg;

		_width = _bg.getWidth();
		_height = _bg.getHeight();
	}

	public void draw(GL10 gl) {
		_bg.drawing(gl);
	}

	private static final float CONTENT_STARTX = 72;

	public void layoutPart1(Frame icon, PlainText name, LayoutSupport bar, TileFrames level) {

		icon.setPosition(36, _height / 2);
		name.setPosition(CONTENT_STARTX, _height / 2);
		// The bar sits 3 units below the row's vertical centre, at the same x as the name.
		bar.setPosition(CONTENT_STARTX, _height / 2 - 3);

		LayoutUtil.layout(level, 1.0f, 0.5f, bar, 1.0f, 0.5f, -6, 0);
	}

	public void layoutPart2(Button bt, PlainText cost) {

		LayoutUtil.layout(bt, 1.0f, 0.5f, _bg, 1.0f, 0.5f, -8, 0);
		LayoutUtil.layout(cost, 0.0f, 0.5f, bt, 0.0f, 0.5f, 42, 0);
	}

	public void layoutBoost(Frame icon, PlainText name, TileFrames count)
	{
		icon.setPosition(36, _height / 2);
		name.setPosition(72, _height / 2);
		// The count is laid out with a y anchor of 1.0 at 6 units below the centre.
		LayoutUtil.layoutTo(count, 0.0f, 1.0f, 72, _height / 2 - 6);
	}

}
