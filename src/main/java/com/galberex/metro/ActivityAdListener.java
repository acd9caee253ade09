package com.galberex.metro;

import com.google.android.gms.ads.AdListener;

class ActivityAdListener extends AdListener {
    final MainActivity activity;
    ActivityAdListener(MainActivity activityRef) {
        activity = activityRef;
    }
    
    @Override
    public void onAdLoaded() {

        // An interstitial shows only while resumed, with the route details opened at least 3
        // times, and not offline.
        if (activity.resumed && activity.routeState.getDetailsCount() >= 3 && !((App) activity.getApplication())
                .isOffline()) {
            activity.showInterstitial();
        }
    }
}
