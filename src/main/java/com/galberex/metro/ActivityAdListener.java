package com.galberex.metro;

import com.google.android.gms.ads.AdListener;

class ActivityAdListener extends AdListener {
    final MainActivity activity;
    ActivityAdListener(MainActivity activityRef) {
        activity = activityRef;
    }
    
    @Override
    public void onAdLoaded() {

        // An interstitial shows only while resumed, with a route count of at least 3, and not
        // offline.
        if (activity.resumed && activity.routeState.getDisplayMode() >= 3 && !((App) activity.getApplication())
                .isOffline()) {
            activity.showInterstitial();
        }
    }
}
