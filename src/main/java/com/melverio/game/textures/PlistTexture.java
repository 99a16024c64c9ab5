package com.melverio.game.textures;

/**
 * A picture packed trimmed into an atlas. The picture keeps its source size: _x, _y, _width and
 * _height give where the whole source picture would lie on the image (it may reach past the
 * image's edges), and the trimmed rectangle, the only part with pixels, lies inside it. So sizes,
 * tiles and layout use the source size, and a frame draws the trimmed part in its place.
 * <p>
 * The numbers, in image pixels with y running down as in the atlas description:
 * (x, y) the source picture's corner on the image, (width, height) the source size,
 * (trimx, trimy) the trimmed rectangle's corner inside the source picture and (trimwidth,
 * trimheight) its size. The trimmed rectangle on the image is therefore (x + trimx, y + trimy,
 * trimwidth, trimheight): that is the rectangle each entry cuts from its image.
 */
public class PlistTexture extends Texture {

	private float _trimx;
	private float _trimy;
	private float _trimwidth;
	private float _trimheight;

	public PlistTexture(OpenGLImage img, float x, float y, float width, float height,
			float trimx, float trimy, float trimwidth, float trimheight) {
		super(img, x, y, width, height);
		setTrim(trimx, trimy, trimwidth, trimheight);
	}

	/**
	 * The same, split into row x col tiles of the source size.
	 */
	public PlistTexture(OpenGLImage img, float x, float y, float width, float height,
			float trimx, float trimy, float trimwidth, float trimheight, int row, int col) {
		super(img, x, y, width, height, row, col);
		setTrim(trimx, trimy, trimwidth, trimheight);
	}

	private void setTrim(float trimx, float trimy, float trimwidth, float trimheight) {
		_trimx = trimx;
		_trimy = trimy;
		_trimwidth = trimwidth;
		_trimheight = trimheight;
	}

	/**
	 * The bounds of the trimmed part, in picture pixels from the source's left-bottom corner.
	 */
	@Override
	public float getMinX() {
		return _trimx;
	}

	@Override
	public float getMaxX() {
		return _trimx + _trimwidth;
	}

	@Override
	public float getMinY() {
		return _height - _trimy - _trimheight;
	}

	@Override
	public float getMaxY() {
		return _height - _trimy;
	}
}
