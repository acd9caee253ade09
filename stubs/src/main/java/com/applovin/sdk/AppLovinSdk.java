package com.applovin.sdk;

import android.content.Context;

/**
 * Stand-in for the AppLovin SDK (the ad service is not rebuilt here): one instance, whose ad
 * service answers every load with a new ad.
 */
public final class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();
    private final AppLovinAdService adService = new AppLovinAdService();

    /** Initialises the SDK. */
    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
