package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's ad: one loaded video.
 */
public interface AppLovinAd {
}
