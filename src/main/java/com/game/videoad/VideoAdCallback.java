package com.game.videoad;

/**
 * Told by a video ad network when an ad has loaded and how the player left the video.
 */
public interface VideoAdCallback {

	void onVideoAdLoaded();

	/**
	 * The video was watched to the end, so the reward is due.
	 */
	void onVideoAdComplete();

	/**
	 * The video was declined, closed early or failed; no reward.
	 */
	void onVideoAdCancelled();
}
