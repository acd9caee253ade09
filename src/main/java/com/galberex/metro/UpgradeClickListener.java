/*
 * Hands clicks to the held MainActivity's purchaseNoAds, which BillingTest drives through the
 * upgrade button to start the purchase screen.
 */
package com.galberex.metro;

import android.view.View;

class UpgradeClickListener implements View.OnClickListener {
    final MainActivity activity;
    UpgradeClickListener(MainActivity activityRef) {
        activity = activityRef;
    }
    
    @Override
    public void onClick(View v) {
        // Passes the clicked view to the activity's purchaseNoAds.
        activity.purchaseNoAds(v);
    }
}
