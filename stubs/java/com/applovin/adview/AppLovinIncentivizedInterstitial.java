package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppLovin SDK's rewarded video. A preload always receives an ad; showing it
 * plays the video to the end and verifies the reward. Showing with nothing loaded reports that
 * the user declined.
 */
public class AppLovinIncentivizedInterstitial {
	private static final String TAG = "AppLovinIncentivized";

	private AppLovinAd _loaded;

	private AppLovinIncentivizedInterstitial() {
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public boolean isAdReadyToDisplay() {
		return _loaded != null;
	}

	/**
	 * Here the ad arrives at once and never fails; the AppLovin SDK loads it over the network and
	 * may fail.
	 */
	public void preload(AppLovinAdLoadListener listener) {
		_loaded = new AppLovinAd() {
		};
		Log.i(TAG, "video ad loaded");
		if (listener != null) {
			listener.adReceived(_loaded);
		}
	}

	public void show(Activity activity, AppLovinAdRewardListener rewardListener,
			AppLovinAdVideoPlaybackListener playbackListener,
			AppLovinAdDisplayListener displayListener) {
		AppLovinAd ad = _loaded;
		_loaded = null;
		if (ad == null) {
			Log.i(TAG, "no video ad loaded: declined");
			if (rewardListener != null) {
				rewardListener.userDeclinedToViewAd(null);
			}
			return;
		}
		Log.i(TAG, "video ad shown and watched to the end");
		if (displayListener != null) {
			displayListener.adDisplayed(ad);
		}
		if (playbackListener != null) {
			playbackListener.videoPlaybackBegan(ad);
		}
		if (rewardListener != null) {
			// Empty here; the SDK's response holds the reward's currency and amount.
			Map<String, String> response = new HashMap<String, String>();
			rewardListener.userRewardVerified(ad, response);
		}
		if (playbackListener != null) {
			playbackListener.videoPlaybackEnded(ad, 100.0, true);
		}
		if (displayListener != null) {
			displayListener.adHidden(ad);
		}
	}
}
