package com.melverio.game.font;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.melverio.D;
import com.melverio.game.font.frame.PlainText;
import com.melverio.game.model.GameContext;
import com.melverio.game.textures.Texture;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Makes the texts and shares the framework component's text buffer (TEXTBUFFER) among them. A
 * text gets a place in the buffer when it is drawn; places are handed out in shelves (rows), and
 * when the buffer is full it is emptied and every text takes a new place when next drawn. clear
 * empties it too, which the renderer does after the components reload.
 */
public class TextPool {

	private GameContext _context;

	private Texture _buffer;

	private HashMap<String, Typeface> _typefaces = new HashMap<String, Typeface>();

	/** Counts the emptyings; a text whose place is from an older one must take a new place. */
	private int _generation;

	private int _size;
	private int[] _shelfy = new int[16];
	private int[] _shelfh = new int[16];
	private int[] _shelfx = new int[16];
	private int _shelves;
	private int _top = 1;

	public TextPool(GameContext context) {
		_context = context;
	}

	public PlainText getPlainText(FontStyle style, String text) {
		PlainText pt = new PlainText(this, style, null);
		pt.setText(text);
		return pt;
	}

	public PlainText getPlainText(FontStyle style) {
		return getPlainText(style, "");
	}

	public PlainText getPlainText(FontStyle style, DrawPreference dp) {
		PlainText pt = new PlainText(this, style, dp);
		pt.setText("");
		return pt;
	}

	/**
	 * Empties the buffer: every text is put into it again when next drawn.
	 */
	public synchronized void clear() {
		_generation++;
		_shelves = 0;
		// One pixel is left free at the buffer's edges and after every place, so no text picks up
		// its neighbour's pixels when filtered.
		_top = 1;
	}

	/**
	 * The buffer's image can be gone without a clear (a new GL surface drops every texture); then
	 * it is emptied here, and the first text put in loads the image again.
	 */
	public synchronized int getGeneration() {
		if (_buffer != null && !_buffer._nativeRef._loaded) {
			clear();
		}
		return _generation;
	}

	public Paint createPaint(FontStyle style) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Typeface tf = getTypeface(style._name);
		if (style._bold) {
			tf = Typeface.create(tf, Typeface.BOLD);
		}
		paint.setTypeface(tf);
		paint.setTextSize(style._size);
		paint.setColor(style._color);
		return paint;
	}

	/**
	 * Loads the font assets/fonts/NAME.ttf once.
	 */
	private synchronized Typeface getTypeface(String name) {
		Typeface tf = _typefaces.get(name);
		if (tf == null) {
			tf = Typeface.createFromAsset(_context.getAssets(), "fonts/" + name + ".ttf");
			_typefaces.put(name, tf);
		}
		return tf;
	}

	private Texture getBuffer() {
		if (_buffer == null) {
			_buffer = _context.getTexture(D.framework.TEXTBUFFER);
			_size = (int) _buffer._width;
		}
		return _buffer;
	}

	/** The widest and highest text the buffer takes. */
	public int getMaxSize() {
		return (int) getBuffer()._width - 2;
	}

	/**
	 * Finds a place of width x height (plus the free pixel) and writes it to pos, emptying the
	 * buffer first when it is full. Returns the generation the place belongs to.
	 */
	public synchronized int alloc(int width, int height, int[] pos) {
		getBuffer();
		int w = width + 1;
		int h = height + 1;
		if (!place(w, h, pos)) {
			clear();
			place(w, h, pos);
		}
		return _generation;
	}

	private boolean place(int w, int h, int[] pos) {
		// the lowest shelf that is high enough and has room
		int best = -1;
		for (int i = 0; i < _shelves; i++) {
			if (_shelfh[i] >= h && _shelfx[i] + w <= _size
					&& (best == -1 || _shelfh[i] < _shelfh[best])) {
				best = i;
			}
		}
		if (best == -1) {
			if (_top + h > _size || 1 + w > _size) {
				return false;
			}
			if (_shelves == _shelfy.length) {
				_shelfy = grow(_shelfy);
				_shelfh = grow(_shelfh);
				_shelfx = grow(_shelfx);
			}
			best = _shelves++;
			_shelfy[best] = _top;
			_shelfh[best] = h;
			_shelfx[best] = 1;
			_top += h;
		}
		pos[0] = _shelfx[best];
		pos[1] = _shelfy[best];
		_shelfx[best] += w;
		return true;
	}

	private static int[] grow(int[] a) {
		int[] b = new int[a.length * 2];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}

	/**
	 * Copies the bitmap into the buffer at x, y (pixels from the buffer's top-left corner).
	 */
	public void upload(GL10 gl, Bitmap bitmap, int x, int y) {
		getBuffer().reload(gl, bitmap, x, y);
	}

	/**
	 * An empty texture on the buffer; set() gives it the part a text was put in.
	 */
	public Texture createRegion() {
		return getBuffer().subTexture();
	}
}
