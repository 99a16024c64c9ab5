package com.melverio.game.textures.utils;

/**
 * The fillers one thread uses to build its vertex and texture data.
 */
public class FillBuffers {

	/** Counts the sets made; TextureUtil.initThreadLocal starts it again. */
	public static int _id = 0;

	public final FrameFiller _fFiller;

	public FillBuffers() {
		_id++;
		_fFiller = new FrameFiller();
	}
}
