package com.google.android.gms.ads.mediation;

/**
 * Stand-in for AdMob's mediation request (the ad service is not rebuilt here). The custom events
 * here read none of it.
 */
public interface MediationAdRequest {
}
