/*
 * Exercises MainActivity's map screen through its views: loading, picking pins by tap or by name,
 * routing, the error dialog, touch and button zoom, search marking, and state kept across a
 * restart. Each test starts the activity through Launch, acts as a user would, then reads
 * routeState, view visibility, toasts or the centre that MetroView saves. Station indices refer to
 * the shipped map, where 0 is North Gate, 2 Central and 9 Airport.
 */
package com.galberex.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    /**
     * Reads the centre through the same saveState path as Launch.centre and allows one map pixel
     * of error on each axis.
     */
    static void assertCentredOn(MainActivity activity, int station) {
        Station s = ((App) activity.getApplication()).mapData.stations.get(station);
        float[] centre = Launch.centre(Launch.map(activity));
        assertEquals(s.x, centre[0], 1);
        assertEquals(s.y, centre[1], 1);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadingShowsProgressThenTheMap() throws Exception {
        MainActivity activity = Launch.main().get();
        // The first dialog ever shown is the loading progress; once data is ready it has been
        // dismissed and the activity's field cleared.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        assertNull(activity.progressDialog);
        assertTrue(Launch.map(activity).isShown());
    }

    @Test
    public void pickingOnTheMapFillsTheFieldPinsAndCentres() throws Exception {
        MainActivity activity = Launch.main().get();
        // pick presses departure, centres station 2 and taps it, so the field text, the start pin
        // and the centre all come from one tap.
        Launch.pick(activity, ViewIds.departure, 2);

        assertEquals("Central", text(activity, ViewIds.editTextStart));
        assertEquals(2, activity.routeState.getStart().index);
        assertCentredOn(activity, 2);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.linearLayoutBar2).getVisibility());

        activity.findViewById(ViewIds.arrival).performClick();
        // Back while picking the stop does not finish the activity, and the following tap on
        // station 7 leaves the stop unset, so back ended the pick.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        MetroView map = Launch.map(activity);
        map.centerOnStation(7);
        Launch.tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        assertEquals(-1, activity.routeState.getStop().index);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.linearLayoutBar2).getVisibility());
    }

    @Test
    public void routeNeedsStartAndStopAndSaysWhenThereIsNone() throws Exception {
        MainActivity activity = Launch.main().get();
        // Checked in order: a missing start first, then a missing stop, then no route, each
        // reported as a toast.
        activity.findViewById(ViewIds.route).performClick();
        assertEquals(activity.getString(StringIds.start_location_not_set), ShadowToast.getTextOfLatestToast());
        Launch.pick(activity, ViewIds.departure, 9);
        activity.findViewById(ViewIds.route).performClick();
        assertEquals(activity.getString(StringIds.stop_location_not_set), ShadowToast.getTextOfLatestToast());

        // With the shipped map, 9 to 0 gives no route, although
        // pauseAndResumeKeepRoutePinsBarZoomCentreAndMark finds seven stations from 0 to 9.
        Launch.pick(activity, ViewIds.arrival, 0);
        activity.findViewById(ViewIds.route).performClick();
        assertEquals(activity.getString(StringIds.no_route), ShadowToast.getTextOfLatestToast());
        // A failed search leaves the bar up and the directions hidden.
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.linearLayoutBar2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.directions).getVisibility());

        // Routing 0 to 7 replaces the earlier pins; the route holds 5 entries, the directions
        // appear and the bar hides.
        Launch.route(activity, 0, 7);
        assertEquals(5, activity.routeState.getRoute().size());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.directions).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.linearLayoutBar2).getVisibility());
    }

    @Test
    public void anUnreadableMapShowsTheErrorDialogWhoseCancelClosesTheApp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Three bytes fail to load and leave app.mapData unfilled in the App instance that the
        // activity reads.
        MapLoader.loadMap(app.mapData, new ByteArrayInputStream(new byte[] { 1, 2, 3 }), null);
        // mapLoaded is private; setting it makes the activity treat the map as loaded and go
        // straight to the error path.
        Field loaded = App.class.getDeclaredField("mapLoaded");
        loaded.setAccessible(true);
        loaded.setBoolean(app, true); // the load ran, and read nothing
        // Launch.main waits for dataReady, so that flag has to become true on this path too.
        MainActivity activity = Launch.main().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ErrorDialog);
        assertEquals(activity.getString(StringIds.err_title), shadowOf(dialog).getTitle().toString());
        dialog.findViewById(ViewIds.btnCancel).performClick();
        // Cancel finishes the activity only after the posted work runs, hence the idle before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dragDoubleTapPinchAndButtonsMoveAndZoomWithinLimits() throws Exception {
        MainActivity activity = Launch.main().get();
        MetroView map = Launch.map(activity);
        float[] before = Launch.centre(map);
        // At zoom 1, a drag of -100 pixels on both axes moves the centre by +100 map pixels on
        // each.
        Launch.touch(map, MotionEvent.ACTION_DOWN, 200, 200);
        Launch.touch(map, MotionEvent.ACTION_MOVE, 150, 150);
        Launch.touch(map, MotionEvent.ACTION_MOVE, 100, 100);
        Launch.touch(map, MotionEvent.ACTION_UP, 100, 100);
        float[] after = Launch.centre(map);
        assertEquals(before[0] + 100, after[0], 1);
        assertEquals(before[1] + 100, after[1], 1);

        // From 1.0, zoom in gives 1.2 and zoom out returns to 1.0.
        activity.findViewById(ViewIds.zoomin).performClick();
        assertEquals(1.2f, map.getZoomLevel(), 0.001f);
        activity.findViewById(ViewIds.zoomout).performClick();
        assertEquals(1.0f, map.getZoomLevel(), 0.001f);

        long t = SystemClock.uptimeMillis();
        // Two down/up pairs 100 ms apart at the same point form a double tap; it gives zoom 2.0,
        // which also reaches the saved state.
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 160, 200, 0));
        }
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            map.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, action, 160, 200, 0));
        }
        assertEquals(2.0f, map.getZoomLevel(), 0.001f);
        assertEquals(2.0f, Launch.centre(map)[2], 0.001f);

        // Spreading two fingers from 80 to 240 pixels apart raises the zoom above 2.0; the exact
        // amount is not checked.
        pinch(map, 40, 120);
        assertTrue(map.getZoomLevel() > 2.0f);
        // Twenty zoom-ins would pass 4.0, but the zoom stops there.
        for (int i = 0; i < 20; i++) activity.findViewById(ViewIds.zoomin).performClick();
        assertEquals(4.0f, map.getZoomLevel(), 0.001f);
        for (int i = 0; i < 40; i++) activity.findViewById(ViewIds.zoomout).performClick();
        // The lower limit depends on the view: for 480 by 800 it is min(0.3, 0.615) = 0.3.
        float min = Math.min(map.getWidth() / 1600f, map.getHeight() / 1300f);
        assertEquals(min, map.getZoomLevel(), 0.001f);
        assertEquals(min, Launch.centre(map)[2], 0.001f);
    }

    /** Two fingers move apart, from the given half span to three times it. */
    static void pinch(View view, float fromHalfSpan, float toHalfSpan) {
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - fromHalfSpan, cy, 0));
        // The loop includes step 0 and step 6, so seven two-pointer events follow the first down.
        int steps = 6;
        for (int step = 0; step <= steps; step++) {
            // Linear in step: for 40 to 120 the half spans are 40, 53.3, 66.7, 80, 93.3, 106.7 and
            // 120.
            float half = fromHalfSpan + (toHalfSpan - fromHalfSpan) * step / steps;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = cx + (i == 0 ? -half : half);
                coords[i].y = cy;
                coords[i].pressure = 1;
                coords[i].size = 1;
            }
            // The first event puts pointer index 1 down beside the pointer from ACTION_DOWN; after
            // that, both pointers move apart together.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            // Event times t+20 to t+140 keep increasing after the first down at t.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * (step + 1), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void findingAStationByNameSetsItsPinAndCentresTheMap() throws Exception {
        MainActivity activity = Launch.main().get();
        AutoCompleteTextView stop = (AutoCompleteTextView) activity.findViewById(ViewIds.editTextStop);
        stop.requestFocus();
        stop.setText("Centr");
        // Suggestions fill the adapter asynchronously, so the test waits until a row exists.
        Launch.idleUntil(() -> stop.getAdapter().getCount() > 0);

        assertEquals(1, stop.getAdapter().getCount());
        Cursor row = (Cursor) stop.getAdapter().getItem(0);
        assertEquals("Central", row.getString(row.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // The row's second text lists the lines that serve Central.
        assertEquals("Red, Blue", row.getString(row.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)));
        stop.showDropDown(); // the window has no focus here, so the list does not open by itself
        shadowOf(Looper.getMainLooper()).idle();
        // Committing the completion sets the stop pin to index 2 and centres the map on it.
        stop.onCommitCompletion(new CompletionInfo(0, 0, "Central"));

        assertEquals("Central", text(activity, ViewIds.editTextStop));
        assertEquals(2, activity.routeState.getStop().index);
        assertCentredOn(activity, 2);
    }

    @Test
    public void searchHidesTheBarAndAChosenSuggestionCentresAndMarksItsStation() throws Exception {
        ActivityController<MainActivity> controller = Launch.main();
        MainActivity activity = controller.get();
        activity.findViewById(ViewIds.search).performClick();
        assertEquals(View.GONE, activity.findViewById(ViewIds.linearLayoutBar2).getVisibility());

        // A VIEW intent whose data is the station index as text stands for a chosen suggestion:
        // station 7 is centred and stored as mark_station_idx in the data preferences.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("7")));
        assertCentredOn(activity, 7);
        assertEquals(7, activity.getSharedPreferences("data", 0).getInt("mark_station_idx", -1));
        MetroView map = Launch.map(activity);
        int state = map.markedState;
        // markedState differs after 800 ms of looper time, so the marking keeps changing after the
        // intent has been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(state != map.markedState);
    }

    @Test
    public void resetClearsEverythingAndUpDownTogglesTheBar() throws Exception {
        MainActivity activity = Launch.main().get();
        Launch.route(activity, 0, 7);
        activity.findViewById(ViewIds.reset).performClick();

        assertFalse(activity.routeState.getStart().isSet());
        assertFalse(activity.routeState.getStop().isSet());
        assertEquals("", text(activity, ViewIds.editTextStart));
        assertEquals("", text(activity, ViewIds.editTextStop));
        assertTrue(activity.routeState.getRoute().isEmpty());
        assertEquals(View.GONE, activity.findViewById(ViewIds.directions).getVisibility());

        View bar = activity.findViewById(ViewIds.linearLayoutBar2);
        // Works with no route present: the first updown press shows the bar and the second hides
        // it again.
        activity.findViewById(ViewIds.updown).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        activity.findViewById(ViewIds.updown).performClick();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void pauseAndResumeKeepRoutePinsBarZoomCentreAndMark() throws Exception {
        ActivityController<MainActivity> controller = Launch.main();
        MainActivity activity = controller.get();
        Launch.route(activity, 0, 9);
        activity.findViewById(ViewIds.zoomin).performClick();
        // Marking station 3 also recentres the map, so the centre recorded next is station 3's,
        // taken after the zoom-in.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("3")));
        float[] centre = Launch.centre(Launch.map(activity));
        // The full teardown saves state, and the next launch reads it back from shared
        // preferences, which survive within the test.
        controller.pause().stop().destroy();

        MainActivity again = Launch.main().get();
        assertEquals(0, again.routeState.getStart().index);
        assertEquals(9, again.routeState.getStop().index);
        assertEquals("North Gate", text(again, ViewIds.editTextStart));
        assertEquals("Airport", text(again, ViewIds.editTextStop));
        // Seven stations from 0 to 9, against 5 from 0 to 7 in the route test.
        assertEquals(7, again.routeState.getRoute().size());
        assertEquals(View.VISIBLE, again.findViewById(ViewIds.directions).getVisibility());
        assertEquals(View.GONE, again.findViewById(ViewIds.linearLayoutBar2).getVisibility());
        float[] restored = Launch.centre(Launch.map(again));
        assertEquals(centre[0], restored[0], 1);
        assertEquals(centre[1], restored[1], 1);
        assertEquals(centre[2], restored[2], 0.001f);
        assertEquals(3, again.getSharedPreferences("data", 0).getInt("mark_station_idx", -1));
    }
}
