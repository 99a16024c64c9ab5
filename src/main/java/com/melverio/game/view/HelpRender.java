/*
 * Shows a help picture under one of two masks, moving focus among four positions. setNextFocus
 * only records a position; update applies it through setFocus when it differs from the current
 * one, and reset forces position 0. Positions 0 and 3 use the first mask, mirrored for 3, and
 * positions 1 and 2 the second.
 */
package com.melverio.game.view;

import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.drawable.frame.GridsFrame;
import com.melverio.game.model.GameContext;

import javax.microedition.khronos.opengles.GL10;

public class HelpRender extends CombineDrawable {
	
	private static final float WINDOW_WIDTH = 180;
	private static final float CORNER = 2f * 15;
	public static final int PICS = 4;

	private Frame _picture;
	private GridsFrame _mask1;
	private GridsFrame _mask2;

	private int _next;
	private int _current;

	private boolean _draw1;

	
	
	public HelpRender(GameContext context) {
		_picture = context.createFrame(327684); 
		
		_mask1 = new GridsFrame(context.getTexture(327685),
				new float[] { CORNER, 91, CORNER },
				new float[] { WINDOW_WIDTH, 40, CORNER });
		_mask1.setRowHeight(1, 290);

		_mask2 = new GridsFrame(context.getTexture(327686),
				new float[] { CORNER, 91, CORNER },
				new float[] { CORNER, CORNER, WINDOW_WIDTH, CORNER, CORNER });
		_mask2.setRowHeight(1, 290);
		
		_width = _picture.getWidth();
		_height = _picture.getHeight();
	}
	
	
	@Override
	protected void drawComponent(GL10 gl) {
		_picture.drawing(gl);
		if (_draw1) {
			_mask1.drawing(gl);
		} else {
			_mask2.drawing(gl);
		}
	}

	public void update() {
		if (_current != _next) {
			setFocus(_next);
			_current = _next;
		}
	}

	private void setFocus(int pos) {
		if (pos == 0) {
			_draw1 = true;

			_mask1.setPosition(0, 0);
			_mask1.setScale(1);
			// Column widths then total _width: 180 + (_width - 210) + 30.
			_mask1.setColWidth(1, _width - WINDOW_WIDTH - CORNER);
			_mask1.rebind();

			_picture.setPosition(0, 0);

		} else if (pos == 3) {
			_draw1 = true;

			// mirrored mask for the rightmost picture
			_mask1.setPosition(_width, 0);
			// Mirrored and moved to the right edge, so its 180-wide column sits at the far right.
			_mask1.setScale(-1, 1);
			_mask1.setColWidth(1, _width - WINDOW_WIDTH - CORNER);
			_mask1.rebind();

			_picture.setPosition(_width - _picture.getWidth(), 0);

		} else {
			_draw1 = false;

			// While _width still equals the picture width set in the constructor, offset is 0 and
			// position 2 puts dest at 360.
			float offset = (_width - _picture.getWidth()) / (PICS - 1);

			float dest = pos * (offset + WINDOW_WIDTH);

			_mask2.setColWidth(1, dest - CORNER);
			// The five columns 30, dest - 30, 180, _width - dest - 210 and 30 add up to _width,
			// the 180-wide one starting at dest.
			_mask2.setColWidth(3, _width - dest - WINDOW_WIDTH - CORNER);
			_mask2.rebind();

			_picture.setPosition(pos * offset, 0);
		}
	}

	public void setNextFocus(int pos) {
		_next = pos;
	}

	public void reset() {
		setFocus(0);
		_next = 0;
		_current = 0;
	}

}
