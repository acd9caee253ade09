package com.applovin.sdk;

/** Stand-in for AppLovin's display listener (the ad service is not rebuilt here). */
public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);
    void adHidden(AppLovinAd ad);
}
