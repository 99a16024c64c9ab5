package com.melverio.game.font;

/**
 * How a text looks: the font file name (under assets/fonts/, without ".ttf"), the size in pixels,
 * bold, and the ARGB colour.
 */
public class FontStyle {

	public String _name;

	public int _size;

	public boolean _bold;

	public int _color;

	public FontStyle(String name, int size, int color) {
		this(name, size, false, color);
	}

	public FontStyle(String name, int size, boolean bold, int color) {
		_name = name;
		_size = size;
		_bold = bold;
		_color = color;
	}
}
