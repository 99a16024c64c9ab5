package com.melverio.game.font;

/**
 * How a text is laid out: with line wrap on, lines are broken between words so that none is wider
 * than the wrapped width.
 */
public class DrawPrefference {

	public boolean _lineWrap;

	public float _wrapedWidth;

	public void setLineWrap(boolean wrap) {
		_lineWrap = wrap;
	}

	public void setWrapedWidth(float width) {
		_wrapedWidth = width;
	}
}
