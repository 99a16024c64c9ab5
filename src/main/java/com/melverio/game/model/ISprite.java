package com.melverio.game.model;

/**
 * Something that moves on with time; stride is the time of the frame in seconds.
 */
public interface ISprite {

	public void update(float stride);
}
