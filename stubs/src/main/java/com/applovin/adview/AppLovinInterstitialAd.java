package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdk;

/** Stand-in for AppLovin's interstitial factory (the ad service is not rebuilt here). */
public final class AppLovinInterstitialAd {
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Activity activity) {
        // Both arguments are ignored here; every call gets a bare new dialog.
        return new AppLovinInterstitialAdDialog();
    }
}
