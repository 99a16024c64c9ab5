package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's video playback listener.
 */
public interface AppLovinAdVideoPlaybackListener {
	void videoPlaybackBegan(AppLovinAd ad);

	void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
