package com.melverio.game.textures;

import javax.microedition.khronos.opengles.GL10;

/**
 * These parameters set how the texture is treated when it is used to render the
 * image.
 */
public class TextureParameters {
	/** Linear interpolation */
	public static TextureParameters linearRepeat = new TextureParameters();
	/** Nearest-neighbor interpolation */
	public static TextureParameters nearestRepeat = new TextureParameters();

	/** Specifies how the texture should be expanded when the image is stretched. */
	public int textureMagFilter;
	/** Specifies how the texture should be shrunk when the image is smaller. */
	public int textureMinFilter;
	/**
	 * Specified how the texture wraps horizontally when "tiling" the texture.
	 */
	public int textureWrapS;
	/**
	 * Specified how the texture wraps vertically when "tiling" the texture.
	 */
	public int textureWrapT;

	static {
		// Filled once at class load. Both presets repeat in both directions and differ only in
		// filtering. Neither min filter uses mipmaps, so no mipmap levels are needed.
		linearRepeat.textureMagFilter = GL10.GL_LINEAR;
		linearRepeat.textureMinFilter = GL10.GL_LINEAR;
		linearRepeat.textureWrapS = GL10.GL_REPEAT;
		linearRepeat.textureWrapT = GL10.GL_REPEAT;

		// The fields are public and the instances shared, so writing to them changes every texture
		// that uses the preset.
		nearestRepeat.textureMagFilter = GL10.GL_NEAREST;
		nearestRepeat.textureMinFilter = GL10.GL_NEAREST;
		nearestRepeat.textureWrapS = GL10.GL_REPEAT;
		nearestRepeat.textureWrapT = GL10.GL_REPEAT;
	}
}
