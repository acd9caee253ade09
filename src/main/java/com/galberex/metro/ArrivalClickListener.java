/*
 * Routes clicks to the MainActivity fixed at construction; onClick uses it without a check, so it
 * must not be null when a click arrives.
 */
package com.galberex.metro;

import android.view.View;

class ArrivalClickListener implements View.OnClickListener {
    final MainActivity activity;
    ArrivalClickListener(MainActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        
        // Any click starts picking the stop location; the view is ignored.
        activity.pickStopLocation();
    }
}
