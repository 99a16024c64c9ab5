package com.melverio.game.widget;

import com.melverio.game.drawable.CommonDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.textures.Texture;
import com.melverio.game.textures.utils.FrameFiller;

import javax.microedition.khronos.opengles.GL10;

/**
 * A bar with a fill drawn over it. The fill picture is cut off, not stretched: at percent p it
 * shows from its left edge to start + (end - start) * p, in picture pixels.
 */
public class ProgressBar extends CommonDrawable {

	private Frame _bg;

	private PartFrame _fill;

	private float _start;
	private float _end;

	public ProgressBar(Texture bg, Texture fill, float start, float end) {
		_bg = new Frame(bg);
		_fill = new PartFrame(fill);
		_start = start;
		_end = end;
		_width = _bg.getWidth();
		_height = _bg.getHeight();
		setPercent(0);
	}

	public void setPercent(float percent) {
		_fill.setRight(_start + (_end - _start) * percent);
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_bg.drawing(gl);
		_fill.drawing(gl);
	}

	/**
	 * Draws its texture only left of _right.
	 */
	private static class PartFrame extends Frame {

		private float _right;

		PartFrame(Texture texture) {
			super(texture);
		}

		void setRight(float right) {
			_right = right;
			rebind();
		}

		@Override
		public void rebind() {
			FrameFiller filler = beginFill();
			float x1 = _texture.getMinX();
			float y1 = _texture.getMinY();
			float x2 = Math.min(_texture.getMaxX(), _right);
			float y2 = _texture.getMaxY();
			if (x2 > x1) {
				filler.addVertexPoints(x1, y1, x2, y2);
				filler.addTexturePoints(_texture, x1, y1, x2, y2);
			}
			endFill(filler);
		}
	}
}
