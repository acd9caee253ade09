package com.jirbo.adcolony;

import android.os.Bundle;

/**
 * Stand-in for AdColony's extras builder (the ad service is not rebuilt here): a Bundle with the
 * zone.
 */
public final class AdColonyBundleBuilder {
    private static String zoneId;

    public static void setZoneId(String zone) {
        zoneId = zone;
    }

    public static Bundle build() {
        Bundle bundle = new Bundle();
        bundle.putString("zone_id", zoneId);
        return bundle;
    }
}
