/*
 * Ties a view's clicks to route search in the MainActivity given at construction, passing along
 * the clicked view.
 */
package com.galberex.metro;

import android.view.View;

class RouteClickListener implements View.OnClickListener {
    final MainActivity activity;
    RouteClickListener(MainActivity activityRef) {
        activity = activityRef;
    }
    
    @Override
    public void onClick(View view) {
        // Passes the clicked view to the activity's searchRoute.
        activity.searchRoute(view); 
    }
}
