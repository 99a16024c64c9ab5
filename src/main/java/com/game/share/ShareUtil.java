package com.game.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares a saved picture through whatever app the player picks.
 */
public class ShareUtil {

	/**
	 * path is the PNG's absolute path; null (the picture could not be saved) shares nothing.
	 */
	public static void share(Activity activity, String path) {
		if (path == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		activity.startActivity(intent);
	}
}
