/*
 * Starts MainActivity as the launcher would and checks that the shipped map reached the App: the
 * loaded flag, ten stations and an image. isShown is true only when a view and all its ancestors
 * are visible, so every listed control is really on screen, while the directions panel starts
 * gone.
 */
package com.galberex.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsWithTheShippedMapAndShowsTheMapScreen() throws Exception {
        MainActivity activity = Launch.main().get();
        App app = (App) activity.getApplication();

        assertTrue(app.isMapLoaded());
        assertEquals(10, app.mapData.stations.size());
        assertNotNull(app.mapData.image);
        for (int id : new int[] { ViewIds.metroView, ViewIds.search, ViewIds.departure, ViewIds.arrival,
                ViewIds.updown, ViewIds.editTextStart, ViewIds.editTextStop, ViewIds.route, ViewIds.reset,
                ViewIds.zoomin, ViewIds.zoomout, ViewIds.upgrade }) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertEquals(View.GONE, activity.findViewById(ViewIds.directions).getVisibility());
    }
}
