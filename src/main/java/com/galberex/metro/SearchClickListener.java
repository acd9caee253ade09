/*
 * Click listener that forwards any click on its view to the activity's onSearchRequested.
 */
package com.galberex.metro;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final MainActivity activity;
    SearchClickListener(MainActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void onClick(View v) {
        activity.onSearchRequested();
    }
}
