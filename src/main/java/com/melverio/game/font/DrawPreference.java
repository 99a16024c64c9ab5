package com.melverio.game.font;

/**
 * How a text is laid out: with line wrap on, lines are broken between words so that none is wider
 * than the wrapped width.
 */
public class DrawPreference {

	public boolean _lineWrap;

	public float _wrappedWidth;

	public void setLineWrap(boolean wrap) {
		_lineWrap = wrap;
	}

	public void setWrappedWidth(float width) {
		_wrappedWidth = width;
	}
}
