/*
 * When a dialog is cancelled, clears the activity's dataReady flag and then finishes the activity.
 */
package com.galberex.metro;

import android.content.DialogInterface;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;
    ActivityCancelListener(MainActivity activityRef) {
        activity = activityRef;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.dataReady = false;
        activity.finish();
    }
}
