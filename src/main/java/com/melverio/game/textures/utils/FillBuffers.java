package com.melverio.game.textures.utils;

/**
 * The fillers one thread uses to build its vertex and texture data.
 */
public class FillBuffers {

	/** Counts the sets made, which numbers each one. */
	public static int _id = 0;

	public final int _index;

	public final FrameFiller _fFiller;

	public FillBuffers() {
		_index = _id++;
		_fFiller = new FrameFiller();
	}
}
