package com.applovin.sdk;

/** Stand-in for AppLovin's click listener (the ad service is not rebuilt here). */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
