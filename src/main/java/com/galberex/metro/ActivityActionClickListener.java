package com.galberex.metro;

import android.view.View;

class ActivityActionClickListener implements View.OnClickListener {
    final MainActivity activity;
    ActivityActionClickListener(MainActivity activityRef) {
        activity = activityRef;
    }
    
    @Override
    public void onClick(View view) {
        // Passes the clicked view to the activity's searchRoute.
        activity.searchRoute(view); 
    }
}
