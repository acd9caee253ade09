/*
 * Helpers shared by the screen tests. main builds and sets up MainActivity, then idleUntil runs
 * main-looper tasks in rounds until data is ready. touch, tap, pick and route send real touch
 * events to MetroView, and centre reads the view's saved centre back as map coordinates.
 */
package com.galberex.metro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the launcher does, and touches its map as a finger would. */
final class Launch {
    static ActivityController<MainActivity> main() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> controller.get().dataReady);
        return controller;
    }

    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 2000 rounds with 5 ms sleeps, about ten seconds of sleeping, so background work
        // can finish between rounds; on timeout it returns without failing and leaves the failure
        // to the caller's checks.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One last idle runs whatever the final round's work posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MetroView map(MainActivity activity) {
        return (MetroView) activity.findViewById(ViewIds.metroView);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Single pointer, with down time equal to event time and meta state 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A single tap, confirmed once the double-tap time has passed. */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // 400 ms of looper time is longer than the double-tap timeout, so the gesture detector
        // confirms a single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Presses From or To, brings the station under the centre of the map and taps it. */
    static void pick(MainActivity activity, int button, int station) {
        activity.findViewById(button).performClick();
        MetroView map = map(activity);
        // Centring first puts the station under the view's centre, where the tap lands.
        map.centerOnStation(station);
        tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
    }

    /** Picks From and To on the map and presses Route. */
    static void route(MainActivity activity, int from, int to) {
        pick(activity, ViewIds.departure, from);
        pick(activity, ViewIds.arrival, to);
        activity.findViewById(ViewIds.route).performClick();
    }

    /** The map point at the centre of the view, and the zoom, as the view saves them. */
    static float[] centre(MetroView map) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("probe", Context.MODE_PRIVATE);
        map.saveState(prefs);
        float zoom = prefs.getFloat("zoom_level", 0);
        // Inverts the saved translation: for center_x -600 and zoom 2 the x is 600 / 2 - 200 =
        // 100; the zoom is returned as the third value.
        return new float[] { -prefs.getFloat("center_x", 0) / zoom - 200, -prefs.getFloat("center_y", 0) / zoom - 200, zoom };
    }
}
