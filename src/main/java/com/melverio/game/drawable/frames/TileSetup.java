package com.melverio.game.drawable.frames;

/**
 * Builds the tile list of a TileFrames the way a buffer is filled: clear, append tiles and
 * numbers, flip, then flush shows what was appended.
 */
public class TileSetup {

	private int[] _tiles;

	private int _position;

	private int _limit;

	private TileFrames _target;

	public TileSetup(int capacity, TileFrames target) {
		_tiles = new int[capacity];
		_target = target;
		clear();
	}

	public void clear() {
		_position = 0;
		_limit = _tiles.length;
	}

	/**
	 * Appends one tile.
	 */
	public void appendTile(int tile) {
		_tiles[_position++] = tile;
	}

	/**
	 * Appends the digit tiles of number, the highest first.
	 */
	public void appendNumber(int number) {
		_position = NumberFrames.appendDigits(number, _tiles, _position);
	}

	/**
	 * Ends the appending: what was appended becomes what flush shows.
	 */
	public void flip() {
		_limit = _position;
		_position = 0;
	}

	public void flush() {
		_target.update(_tiles, _position, _limit - _position);
	}
}
