/*
 * Saves an Android Bitmap to a file, as PNG unless a format is given, creating the parent folders
 * first and closing the stream even when compression throws.
 */
package com.melverio.game.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SnapUtil {

	public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
		saveBitmap(bitmap, CompressFormat.PNG, file);
	}

	/**
	 * Writes the bitmap to file, creating missing parent folders first.
	 */
	public static void saveBitmap(Bitmap bitmap, CompressFormat format, File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			// Quality 100 is the top of the 0 to 100 range; lossless PNG ignores it.
			bitmap.compress(format, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
