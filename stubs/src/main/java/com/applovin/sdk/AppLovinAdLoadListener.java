package com.applovin.sdk;

/** Stand-in for AppLovin's load listener (the ad service is not rebuilt here). */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);
    void failedToReceiveAd(int errorCode);
}
