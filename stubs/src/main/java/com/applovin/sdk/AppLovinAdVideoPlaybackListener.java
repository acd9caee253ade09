package com.applovin.sdk;

/** Stand-in for AppLovin's video listener (the ad service is not rebuilt here). */
public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);
    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
