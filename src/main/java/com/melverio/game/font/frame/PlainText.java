package com.melverio.game.font.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.melverio.game.drawable.frame.Frame;
import com.melverio.game.font.DrawPreference;
import com.melverio.game.font.FontStyle;
import com.melverio.game.font.ParsedStyle;
import com.melverio.game.font.TextPool;
import com.melverio.game.textures.Texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * A text drawn as a frame. setText measures the text at once, so its size is known for layout;
 * the pixels are drawn with a Canvas and copied into the pool's text buffer the next time the
 * text is drawn on the GL thread.
 */
public class PlainText extends Frame {

	private TextPool _pool;

	private Paint _paint;

	private DrawPreference _preference;

	private String _text;

	private ParsedStyle _parsed;

	/** The text changed since it was last copied into the buffer. */
	private boolean _dirty;

	/** The place in the buffer: its generation, corner and size (with the free pixel). */
	private int _generation = -1;
	private int[] _pos = new int[2];
	private int _placew;
	private int _placeh;

	private Texture _region;

	public PlainText(TextPool pool, FontStyle style, DrawPreference dp) {
		_pool = pool;
		_paint = pool.createPaint(style);
		_preference = dp;
		_region = pool.createRegion();
	}

	public synchronized void setText(String text) {
		if (text == null) {
			text = "";
		}
		if (text.equals(_text)) {
			return;
		}
		_text = text;
		parse();
	}

	public synchronized void setDrawPreference(DrawPreference dp) {
		_preference = dp;
		if (_text != null) {
			parse();
		}
	}

	public ParsedStyle getParsedStyle() {
		return _parsed;
	}

	private void parse() {
		int max = _pool.getMaxSize();
		_parsed = new ParsedStyle(_paint, _text, _preference, max);
		_width = Math.min((int) Math.ceil(_parsed._width), max);
		_height = Math.min((int) Math.ceil(_parsed._height), max);
		align(_alignx, _aligny);
		_dirty = true;
	}

	@Override
	protected void drawComponent(GL10 gl) {
		synchronized (this) {
			if (_width <= 0 || _height <= 0) {
				return;
			}
			int generation = _pool.getGeneration();
			if (_dirty || _generation != generation) {
				upload(gl, generation);
			}
			super.drawComponent(gl);
		}
	}

	/**
	 * Draws the text into a bitmap the size of its place and copies it into the buffer, taking a
	 * new place when the text no longer fits its old one.
	 */
	private void upload(GL10 gl, int generation) {
		int w = (int) _width;
		int h = (int) _height;
		if (_generation != generation || w + 1 > _placew || h + 1 > _placeh) {
			_generation = _pool.alloc(w, h, _pos);
			_placew = w + 1;
			_placeh = h + 1;
		}

		Bitmap bitmap = Bitmap.createBitmap(_placew, _placeh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		ParsedStyle ps = _parsed;
		for (int i = 0; i < ps._lines; i++) {
			canvas.drawText(_text, ps._lineStarts[i], ps._lineEnds[i], 0,
					i * ps._lineHeight + ps._ascent, _paint);
		}
		_pool.upload(gl, bitmap, _pos[0], _pos[1]);
		bitmap.recycle();

		_region.set(_pos[0], _pos[1], w, h);
		setTexture(_region);
		_dirty = false;
	}
}
