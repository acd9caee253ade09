/*
 * Checks that a single confirmed tap on MetroView reports the index of the station under it once
 * zoom and centre have been restored from preferences. Two stations are placed on a 400 by 400
 * map. The view is given that map and a listener that records each picked index. Saved view state
 * is then applied before the view is laid out, and three taps are made.
 */
package com.galberex.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MetroViewTest {
    @Test
    public void aTapLandsOnTheStationUnderItAtTheSavedZoomAndOffset() {
        MapData map = new MapData();
        map.image = Bitmap.createBitmap(400, 400, Bitmap.Config.RGB_565);
        for (int xy : new int[] { 150, 250 }) {
            Station s = new Station();
            s.x = xy;
            s.y = xy;
            map.stations.add(s);
        }
        List<Integer> picked = new ArrayList<Integer>();
        MetroView view = new MetroView(RuntimeEnvironment.getApplication());
        // The third argument receives each picked station index, so picked ends up listing the
        // hits in tap order.
        view.setData(map, new RouteState(), picked::add);
        // zoom 2, content moved 600 left and up: map point p shows at 2p - 600 + 2*200
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("view", 0);
        prefs.edit().putFloat("zoom_level", 2f).putFloat("center_x", -800f).putFloat("center_y", -800f).commit();
        view.restoreState(prefs);
        view.layout(0, 0, 400, 400);

        // A tap that lands on a station returns true. The tap between the two stations returns
        // false and adds nothing, which is why picked holds only two entries.
        assertTrue(view.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 300, 0)));
        assertTrue(view.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 140, 140, 0)));
        assertFalse(view.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 200, 0)));
        // Index 1 is the station at 250 and index 0 the one at 150, so the taps at 300 and 140 hit
        // them in that order.
        assertEquals(List.of(1, 0), picked);
    }
}
