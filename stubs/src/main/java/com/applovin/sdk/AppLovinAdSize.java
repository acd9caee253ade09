package com.applovin.sdk;

/**
 * Stand-in for AppLovin's ad sizes (the ad service is not rebuilt here).
 */
public final class AppLovinAdSize {
    /**
     * Only this size exists here; AppLovin also defines banner sizes.
     */
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();
}
