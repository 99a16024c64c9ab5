package com.melverio.game.textures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class draws the parsed bitmap into a new bitmap of the size
 * _width x _height, so when parsing the bitmap, then wrap it. 
 *
 */

public class WrapGLImage extends OpenGLImage{
	/**
	 * Both default to 0 and must be set before parseBitmap. A zero size makes createBitmap throw,
	 * which is caught, and the result is null.
	 */
	public int _width;
	public int _height;
	public WrapGLImage(ResPath path, float width, float height) {
		super(path, width, height);
	}

	private static final Canvas canvas = new Canvas();
	private static final Bitmap smallBitmap = Bitmap.createBitmap(1, 1,
			Bitmap.Config.ARGB_4444);

	public Bitmap parseBitmap(Context context) throws IOException {
		Bitmap bitmap = null;
		try {
			InputStream is = _path.decode(context);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			if (bitmap != null) {
				bitmap = wrapBitmap(bitmap, _width, _height);
			}
		} catch (Exception e) {
			Log.e("parseBitmap", "file not found:" + _path);
			bitmap = null;
		}
		return bitmap;
	}
	private static Bitmap wrapBitmap(Bitmap oldBitmap, int width, int height) {
		Bitmap.Config config = null;
		// Keeps the source format when it has alpha, falls back to ARGB_4444 when that format is
		// unknown, and uses RGB_565 for opaque images.
		if (oldBitmap.hasAlpha()) {
			if (oldBitmap.getConfig() == null) {
				config = Bitmap.Config.ARGB_4444;
			} else {
				config = oldBitmap.getConfig();
			}
		} else {
			config = Bitmap.Config.RGB_565;
		}
		// The source is drawn at 0,0. A smaller target crops it, and a larger one leaves the rest
		// as created.
		Bitmap bitmap = Bitmap.createBitmap(width, height, config);
		// The canvas is static and shared, so drawing is serialized across threads.
		synchronized (canvas) {
			canvas.setBitmap(bitmap);
			canvas.drawBitmap(oldBitmap, 0, 0, null);
			// detach the result bitmap from the shared canvas
			canvas.setBitmap(smallBitmap);
		}
		// The decoded source is recycled, so only the wrapped bitmap remains usable.
		oldBitmap.recycle();
		return bitmap;
	}

}
