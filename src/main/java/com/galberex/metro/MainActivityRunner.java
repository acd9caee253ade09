package com.galberex.metro;

class MainActivityRunner implements Runnable {
    final MainActivity activity;
    MainActivityRunner(MainActivity activityRef) {
        activity = activityRef;
    }
    
    @Override
    public void run() {
        // Each run shows the activity's dialog with id 1.
        activity.showDialogById(1);
    }
}
