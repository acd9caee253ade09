package com.galberex.metro;

import android.view.View;

class ActivityRefreshClickListener implements View.OnClickListener {
    final MainActivity activity;
    ActivityRefreshClickListener(MainActivity activityRef) {
        activity = activityRef;
    }
    
    @Override
    public void onClick(View view) {
        // Any click starts picking the start location; the view is ignored.
        activity.pickStartLocation();
    }
}
