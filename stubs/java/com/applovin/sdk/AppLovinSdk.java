package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin SDK's entry point; there is no ad network here, so starting it only
 * logs.
 */
public class AppLovinSdk {
	public static void initializeSdk(Context context) {
		Log.i("AppLovinSdk", "initialized");
	}
}
