/*
 * Drives the map screen's directions button and checks what follows. Route details open for a
 * result and list each stop, with the change at Central as its own row and coloured icons. Route
 * details close when started with no route. An interstitial, seen as an OwnAdsActivity start,
 * follows every third opening, or follows the return from route details, and never appears while
 * offline. The static InterstitialAd.mediation list is shared by all tests, so it is emptied
 * around each one.
 */
package com.galberex.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteDetailsTest {
    /**
     * Running before and after each test keeps an adapter added by one test from leaking into the
     * next.
     */
    @Before
    @After
    public void noMediation() {
        InterstitialAd.mediation.clear();
    }

    /** Sets From and To on the map, asks for the route and returns the route details it opens. */
    private static Intent openDetails(MainActivity activity, int from, int to) {
        Launch.route(activity, from, to);
        activity.findViewById(ViewIds.directions).performClick();
        // Directions must start route details for a result; otherwise this is null and the caller
        // fails on the intent.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The activities started for a result since the last call, in the order they started. */
    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<String>();
        // The loop drains every pending start, so the next call sees only activities started after
        // this one.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            // Each name goes to the front, which reverses the order in which the shadow hands them
            // out.
            names.add(0, next.intent.getComponent().getShortClassName());
        }
        return names;
    }

    @Test
    public void directionsListsTheRouteWithItsChange() throws Exception {
        MainActivity main = Launch.main().get();
        Intent details = openDetails(main, 0, 7);
        assertEquals(RouteActivity.class.getName(), details.getComponent().getClassName());

        // The captured intent is what carries the chosen route into route details.
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class, details).setup().get();
        assertEquals("Directions from North Gate to University",
                ((TextView) activity.findViewById(ViewIds.title)).getText().toString());
        List<String> rows = new ArrayList<String>();
        for (RouteRow row : activity.adapter.rows) rows.add(row.text);
        // Matches the five route points from station 0 to 7 in RouteFinderTest, with Central
        // (station 2) shown once per line and a change row between them.
        assertEquals(List.of("North Gate (Red)", "Market", "Central (Red)", "Change to Central (Blue)",
                "Central (Blue)", "University (Blue)"), rows);
        Bitmap first = ((BitmapDrawable) activity.adapter.rows.get(0).icon).getBitmap();
        // The first row is on the Red line and the last on the Blue line, so each icon is checked
        // for its own line's colour at one pixel.
        assertEquals(Color.rgb(220, 40, 40), first.getPixel(32, 110));
        Bitmap last = ((BitmapDrawable) activity.adapter.rows.get(5).icon).getBitmap();
        assertEquals(Color.rgb(40, 80, 220), last.getPixel(32, 10));
    }

    @Test
    public void routeDetailsCloseAtOnceWithNoRoute() {
        // No intent extras means no route, so route details finish during setup.
        Activity activity = Robolectric.buildActivity(RouteActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theInterstitialShowsFromTheThirdOpeningAndResetsTheCount() throws Exception {
        InterstitialAd.mediation.add(new MyAdapter());
        MainActivity activity = Launch.main().get();
        Launch.route(activity, 0, 7);
        activity.findViewById(ViewIds.directions).performClick(); // the count starts at 3
        assertEquals(List.of(".RouteActivity", ".OwnAdsActivity"), started(activity));
        // Showing the interstitial resets the count to 0. Two more openings therefore pass without
        // an ad, and the third shows one again.
        assertEquals(0, activity.routeState.getDetailsCount());

        for (int opening = 1; opening <= 2; opening++) {
            activity.findViewById(ViewIds.directions).performClick();
            assertEquals(List.of(".RouteActivity"), started(activity));
        }
        activity.findViewById(ViewIds.directions).performClick();
        assertEquals(List.of(".RouteActivity", ".OwnAdsActivity"), started(activity));
    }

    @Test
    public void aLoadedInterstitialShowsOnTheReturnFromRouteDetails() throws Exception {
        InterstitialAd.mediation.add(new MyAdapter());
        ActivityController<MainActivity> controller = Launch.main();
        MainActivity activity = controller.get();
        Launch.route(activity, 0, 7);
        // Pausing first stops the ad from showing at the click, so it must wait for the return
        // from route details.
        controller.pause(); // route details cover the map screen before the ad has loaded
        activity.findViewById(ViewIds.directions).performClick();
        Intent details = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(List.of(".RouteActivity"), started(activity));

        // A cancelled result from route details is enough to trigger the pending ad, which also
        // resets the count.
        shadowOf(activity).receiveResult(details, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(".OwnAdsActivity"), started(activity));
        assertEquals(0, activity.routeState.getDetailsCount());
    }

    @Test
    public void noInterstitialWhileNoAdsIsOwned() throws Exception {
        InterstitialAd.mediation.add(new MyAdapter());
        MainActivity activity = Launch.main().get();
        ((App) activity.getApplication()).setOffline(true);
        Intent details = openDetails(activity, 0, 7);
        shadowOf(activity).receiveResult(details, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), started(activity));
    }
}
