/*
 * A Runnable that can be posted to show dialog 1 of the held MainActivity each time it runs.
 */
package com.galberex.metro;

class ErrorDialogTask implements Runnable {
    final MainActivity activity;
    ErrorDialogTask(MainActivity activityRef) {
        activity = activityRef;
    }
    
    @Override
    public void run() {
        // Each run shows the activity's dialog with id 1.
        activity.showDialogById(1);
    }
}
