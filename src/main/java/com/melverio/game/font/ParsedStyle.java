package com.melverio.game.font;

import android.graphics.Paint;

/**
 * A text measured in its style: the width of every glyph (_widths, one per char of the text), the
 * lines it is broken into, and the size of the whole block.
 */
public class ParsedStyle {

	public String _text;

	public float[] _widths;

	/** Char index where each line starts and ends (exclusive). */
	public int[] _lineStarts;
	public int[] _lineEnds;
	public int _lines;

	/** Distance from the top of a line to its baseline. */
	public float _ascent;
	public float _lineHeight;

	public float _width;
	public float _height;

	/**
	 * A wrapped text breaks its lines within max as well, the widest text the buffer takes.
	 */
	public ParsedStyle(Paint paint, String text, DrawPreference dp, float max) {
		_text = text;
		int len = text.length();
		_widths = new float[len];
		for (int i = 0; i < len; i++) {
			_widths[i] = paint.measureText(text, i, i + 1);
		}

		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		_ascent = -fm.ascent;
		_lineHeight = fm.descent - fm.ascent;

		boolean wrap = dp != null && dp._lineWrap && dp._wrappedWidth > 0;
		float limit = wrap ? Math.min(dp._wrappedWidth, max) : Float.MAX_VALUE;

		_lineStarts = new int[len + 1];
		_lineEnds = new int[len + 1];
		_lines = 0;

		int start = 0;
		int space = -1;
		float w = 0;
		int i = 0;
		while (i < len) {
			char c = text.charAt(i);
			if (c == '\n') {
				addLine(start, i);
				start = i + 1;
				space = -1;
				w = 0;
				i++;
				continue;
			}
			if (w + _widths[i] > limit && i > start && c != ' ') {
				// Breaks at the last space of the line; a word longer than the line is cut.
				if (space > start) {
					addLine(start, space);
					start = space + 1;
				} else {
					addLine(start, i);
					start = i;
				}
				space = -1;
				w = 0;
				for (int j = start; j < i; j++) {
					w += _widths[j];
				}
				continue;
			}
			if (c == ' ') {
				space = i;
			}
			w += _widths[i];
			i++;
		}
		addLine(start, len);

		_width = 0;
		for (int l = 0; l < _lines; l++) {
			float lw = lineWidth(l);
			if (lw > _width) {
				_width = lw;
			}
		}
		_height = _lines * _lineHeight;
	}

	private void addLine(int start, int end) {
		_lineStarts[_lines] = start;
		_lineEnds[_lines] = end;
		_lines++;
	}

	public float lineWidth(int line) {
		float w = 0;
		for (int i = _lineStarts[line]; i < _lineEnds[line]; i++) {
			w += _widths[i];
		}
		return w;
	}
}
