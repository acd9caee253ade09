package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;

/**
 * Stand-in for AdMob's interstitial custom event (the ad service is not rebuilt here): what the
 * mediation host calls on an app's adapter.
 */
public interface CustomEventInterstitial {
    void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter,
                               MediationAdRequest mediationAdRequest, Bundle customEventExtras);
    void showInterstitial();
    void onPause();
    void onResume();
    void onDestroy();
}
