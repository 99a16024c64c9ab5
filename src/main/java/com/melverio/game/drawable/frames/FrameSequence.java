package com.melverio.game.drawable.frames;

import com.melverio.game.drawable.IDrawAble;

import javax.microedition.khronos.opengles.GL10;

/**
 * An animation that draws one of its drawables at a time.
 */
public class FrameSequence extends DrawableSequence {

	protected IDrawAble[] _frames;

	public FrameSequence(IDrawAble[] frames, float frametime) {
		super(frames.length, frametime);
		_frames = frames;
	}

	@Override
	protected void drawComponent(GL10 gl) {
		_frames[_index].drawing(gl);
	}
}
