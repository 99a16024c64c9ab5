package com.game.videoad;

import android.app.Activity;

/**
 * Base of a rewarded video network: keeps the activity and forwards the results to the callback.
 */
public abstract class AbstractVideoAd {

	protected Activity _activity;

	private VideoAdCallback _callback;

	public void onCreate(Activity activity, String appID, VideoAdCallback callback) {
		_activity = activity;
		_callback = callback;
	}

	public abstract boolean isAdReady();

	public abstract void showVideoAd();

	public abstract void preload();

	protected void adLoaded() {
		_callback.onVideoAdLoaded();
	}

	protected void watchComplete() {
		_callback.onVideoAdComplete();
	}

	protected void watchCancelled() {
		_callback.onVideoAdCancelled();
	}
}
