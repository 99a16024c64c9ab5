package com.melverio.game.widget;

import com.melverio.game.drawable.CommonDrawable;
import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.textures.Texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * A bar whose pictures are stretched to the size set with initSize; at percent p the fill is
 * stretched over the left p of it.
 */
public class StretchProgress extends CommonDrawable {

	private Frame _bg;

	private Frame _fill;

	private float _percent;

	public StretchProgress(Texture bg, Texture fill) {
		_bg = new Frame(bg);
		_fill = new Frame(fill);
		initSize(_bg.getWidth(), _bg.getHeight());
	}

	public void initSize(float width, float height) {
		setSize(width, height);
		_bg.setScale(width / _bg.getWidth(), height / _bg.getHeight());
		scaleFill();
	}

	public void setPercent(float percent) {
		_percent = percent;
		scaleFill();
	}

	private void scaleFill() {
		_fill.setScale(_width * _percent / _fill.getWidth(), _height / _fill.getHeight());
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_bg.drawing(gl);
		if (_percent > 0) {
			_fill.drawing(gl);
		}
	}
}
