package com.melverio.game.drawable.frames;

import com.melverio.game.textures.Texture;

/**
 * Shows a number with tiles 0 to 9 of a split texture, between an optional prefix tile and suffix
 * tile.
 */
public class NumberFrames extends TileFrames {

	private int[] _tiles;

	private int _number;

	private int _prefix = -1;
	private int _suffix = -1;

	public NumberFrames(Texture texture, float gap, int capacity) {
		super(texture, gap, capacity);
		_tiles = new int[capacity];
	}

	public void setNumber(int number) {
		_number = number;
		int count = 0;
		if (_prefix >= 0) {
			_tiles[count++] = _prefix;
		}
		count = appendDigits(number, _tiles, count);
		if (_suffix >= 0) {
			_tiles[count++] = _suffix;
		}
		update(_tiles, 0, count);
	}

	/**
	 * The tile shown before the number.
	 */
	public void setPrefix(int tile) {
		_prefix = tile;
		setNumber(_number);
	}

	/**
	 * The tile shown after the number.
	 */
	public void setSuffix(int tile) {
		_suffix = tile;
		setNumber(_number);
	}

	/**
	 * Writes the decimal digits of number (not negative), the highest first, from index and
	 * returns the index after them.
	 */
	static int appendDigits(int number, int[] tiles, int index) {
		int digits = 1;
		for (int n = number / 10; n > 0; n /= 10) {
			digits++;
		}
		for (int i = index + digits - 1; i >= index; i--) {
			tiles[i] = number % 10;
			number /= 10;
		}
		return index + digits;
	}
}
