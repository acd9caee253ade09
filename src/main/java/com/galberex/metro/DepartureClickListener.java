/*
 * Sends clicks on its view to the MainActivity passed at construction, which must be non-null
 * because onClick calls it without a check.
 */
package com.galberex.metro;

import android.view.View;

class DepartureClickListener implements View.OnClickListener {
    final MainActivity activity;
    DepartureClickListener(MainActivity activityRef) {
        activity = activityRef;
    }
    
    @Override
    public void onClick(View view) {
        // Any click starts picking the start location; the view is ignored.
        activity.pickStartLocation();
    }
}
