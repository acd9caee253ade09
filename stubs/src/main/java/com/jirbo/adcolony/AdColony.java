package com.jirbo.adcolony;

import android.app.Activity;

/** Stand-in for the AdColony SDK (the ad service is not rebuilt here): nothing to set up. */
public final class AdColony {
    /**
     * Empty here; AdColony's configure starts its SDK for the app and zones.
     */
    public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
    }

    public static void resume(Activity activity) {
    }

    public static void pause() {
    }
}
