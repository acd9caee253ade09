package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener (the ad service is not rebuilt here): empty callbacks that an
 * app overrides.
 */
public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(int errorCode) {}
    public void onAdOpened() {}
    public void onAdClicked() {}
    public void onAdLeftApplication() {}
    public void onAdClosed() {}
}
