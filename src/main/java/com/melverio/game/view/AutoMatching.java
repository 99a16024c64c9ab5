/*
 * Draws a label followed by an animated row of dots. update advances a counter by FRAME_SPEED per
 * unit of stride. drawComponent draws the dot that many times, shifting MARGIN to the right after
 * each one.
 */
package com.melverio.game.view;

import com.melverio.game.drawable.LayoutUtil;
import com.melverio.game.drawable.container.CombineDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.model.GameContext;
import com.melverio.game.model.ISprite;

import javax.microedition.khronos.opengles.GL10;

public class AutoMatching extends CombineDrawable implements ISprite {
	private Frame auto;
	private Frame point;

	private int pointcount;
	private float pcountf;

	private static final float FRAME_SPEED = 3;
	private static final float MARGIN = 10;
	private static final int FRAMES = 4;

	public AutoMatching(GameContext context) {
		auto = context.createFrame(1376256);
		point = context.createFrame(1376257);

		_height = auto.getHeight();
		_width = auto.getWidth();

		LayoutUtil.layout(point, 0, 0, auto, 1, 0, MARGIN, 0);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		auto.drawing(gl);
		for (int i = 0; i < pointcount; i++) {
			point.drawing(gl);
			gl.glTranslatef(MARGIN, 0, 0);
		}
	}

	public void update(float stride) {
		pcountf += FRAME_SPEED * stride;
		if (pcountf > FRAMES) {
			pcountf -= FRAMES;
		}
		// pcountf wraps back below 4 once it passes 4, and the modulo turns an exact 4 into 0, so
		// zero to three dots show. From 3.9, a stride of 0.1 adds 0.3 to give 4.2, which wraps to
		// 0.2 and shows no dots.
		pointcount = ((int) Math.floor(pcountf)) % FRAMES;
	}

	public void reset() {
		pcountf = pointcount = 0;
	}

}
