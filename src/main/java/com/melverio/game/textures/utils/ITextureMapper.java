package com.melverio.game.textures.utils;

/**
 * Maps a point of a picture, in pixels from its left-bottom corner, to the UV coordinates of the
 * image it lives in.
 */
public interface ITextureMapper {

	public float getTextureX(float x);

	public float getTextureY(float y);
}
