package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for AdMob's custom event listener (the ad service is not rebuilt here): how an adapter
 * tells the mediation host what its ad did.
 */
public interface CustomEventInterstitialListener {
    void onAdLoaded();
    void onAdFailedToLoad(int errorCode);
    void onAdOpened();
    void onAdClicked();
    void onAdLeftApplication();
    void onAdClosed();
}
