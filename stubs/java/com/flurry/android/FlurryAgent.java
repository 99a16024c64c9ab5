package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent: sessions and events go to the Android log instead of
 * the analytics service.
 */
public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	/**
	 * Flurry's own console output; the stand-in's log is the only record of the events, so it
	 * keeps logging either way.
	 */
	public static void setLogEnabled(boolean enabled) {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start");
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end");
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i(TAG, "event " + event + " " + params);
	}
}
