/*
 * Lets one click listener, bound for life to one MainActivity, toggle that activity's route bar
 * from whatever view it is set on.
 */
package com.galberex.metro;

import android.view.View;

class UpDownClickListener implements View.OnClickListener {
    final MainActivity activity;
    UpDownClickListener(MainActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(View view) {
        
        // Passes the clicked view to the activity's toggleRouteBar.
        activity.toggleRouteBar(view);
    }
}
