package com.applovin.sdk;

/**
 * Stand-in for AppLovin's ad service (the ad service is not rebuilt here): every load receives a
 * new ad.
 */
public final class AppLovinAdService {
    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // Here the size is ignored and every load succeeds at once, so failedToReceiveAd is never
        // called.
        listener.adReceived(new AppLovinAd());
    }
}
