package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AdMob's interstitial: the mediation host's part only (the ad service is not
 * rebuilt here). loadAd hands the request to each custom event of the mediation list in turn
 * until one loads, and relays the loaded event's callbacks to the AdListener. The list is empty
 * by default, which reports no fill (code 3); a test or the start may fill it.
 */
public final class InterstitialAd {
    public static final List<CustomEventInterstitial> mediation = new ArrayList<CustomEventInterstitial>();

    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private CustomEventInterstitial loadedEvent;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loadedEvent = null;
        // Code 3 is AdMob's no-fill code; AdMob gets the mediation chain from its server, not from
        // a static list.
        requestFrom(0, request, 3);
    }

    /** Asks the events from index on; when none is left, the last failure's code is reported. */
    private void requestFrom(int index, AdRequest request, int errorCode) {
        if (index >= mediation.size()) {
            if (adListener != null) adListener.onAdFailedToLoad(errorCode);
            return;
        }
        CustomEventInterstitial event = mediation.get(index);
        Bundle extras = request.networkExtras.get(event.getClass());
        // The ad unit ID goes in as serverParameter and the request as null, unlike AdMob, which
        // passes the custom event's configured parameter and a request object.
        event.requestInterstitialAd(context, new Relay(event, index, request), adUnitId, null, extras);
    }

    public boolean isLoaded() {
        return loadedEvent != null;
    }

    /** Shows the loaded ad once: after that a new load is needed. */
    public void show() {
        CustomEventInterstitial event = loadedEvent;
        loadedEvent = null;
        if (event != null) event.showInterstitial();
    }

    private final class Relay implements CustomEventInterstitialListener {
        final CustomEventInterstitial event;
        final int index;
        final AdRequest request;

        Relay(CustomEventInterstitial event, int index, AdRequest request) {
            this.event = event;
            this.index = index;
            this.request = request;
        }

        public void onAdLoaded() {
            loadedEvent = event;
            if (adListener != null) adListener.onAdLoaded();
        }

        public void onAdFailedToLoad(int errorCode) {
            requestFrom(index + 1, request, errorCode);
        }

        public void onAdOpened() {
            if (adListener != null) adListener.onAdOpened();
        }

        public void onAdClicked() {
            if (adListener != null) adListener.onAdClicked();
        }

        public void onAdLeftApplication() {
            if (adListener != null) adListener.onAdLeftApplication();
        }

        public void onAdClosed() {
            if (adListener != null) adListener.onAdClosed();
        }
    }
}
