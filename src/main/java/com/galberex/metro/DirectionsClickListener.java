/*
 * Forwards each click, with its view, to the MainActivity given at construction; the reference is
 * final, so one listener serves one activity.
 */
package com.galberex.metro;

import android.view.View;

class DirectionsClickListener implements View.OnClickListener {
    final MainActivity activity;
    DirectionsClickListener(MainActivity activityRef) {
        activity = activityRef;
    }
    
    @Override
    public void onClick(View view) {
        // Passes the clicked view to the activity's onDirectionsClicked.
        activity.onDirectionsClicked(view);
    }
}
