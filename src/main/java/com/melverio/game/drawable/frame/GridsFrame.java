package com.melverio.game.drawable.frame;

import com.melverio.game.textures.Texture;
import com.melverio.game.textures.utils.FrameFiller;

/**
 * Cuts a texture into a grid and draws each cell at its own size, so chosen rows and columns can
 * be stretched. Rows run from the top, columns from the left, both in texture pixels of the
 * source size. setColWidth and setRowHeight change the drawn sizes; rebind applies them.
 */
public class GridsFrame extends Frame {

	/** Source heights of the rows, top first, and widths of the columns, left first. */
	protected float[] _rows;
	protected float[] _cols;

	/** Drawn heights of the rows and widths of the columns. */
	protected float[] _rowheights;
	protected float[] _colwidths;

	public GridsFrame(Texture texture, float[] rows, float[] cols) {
		_texture = texture;
		_rows = rows;
		_cols = cols;
		_rowheights = rows.clone();
		_colwidths = cols.clone();
		rebind();
	}

	public void setColWidth(int col, float width) {
		_colwidths[col] = width;
	}

	public void setRowHeight(int row, float height) {
		_rowheights[row] = height;
	}

	/**
	 * Builds the cells again from the drawn sizes and takes their sum as the size, keeping the
	 * alignment.
	 */
	@Override
	public void rebind() {
		float width = 0;
		for (int i = 0; i < _colwidths.length; i++) {
			width += _colwidths[i];
		}
		float height = 0;
		for (int i = 0; i < _rowheights.length; i++) {
			height += _rowheights[i];
		}

		FrameFiller filler = beginFill();
		float top = height;
		float srctop = _texture._height;
		for (int r = 0; r < _rows.length; r++) {
			float bottom = top - _rowheights[r];
			float srcbottom = srctop - _rows[r];
			float left = 0;
			float srcleft = 0;
			for (int c = 0; c < _cols.length; c++) {
				float right = left + _colwidths[c];
				float srcright = srcleft + _cols[c];
				filler.addVertexPoints(left, bottom, right, top);
				filler.addTexturePoints(_texture, srcleft, srcbottom, srcright, srctop);
				left = right;
				srcleft = srcright;
			}
			top = bottom;
			srctop = srcbottom;
		}
		endFill(filler);

		_width = width;
		_height = height;
		align(_alignx, _aligny);
	}
}
