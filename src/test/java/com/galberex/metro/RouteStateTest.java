/*
 * Round-trips RouteState through SharedPreferences with save and load. It also checks how load
 * treats a route whose keys are incomplete and pins that were never stored. The second test writes
 * the key names directly, so it pins down the stored layout: route_points, then route_N_lineIdx,
 * route_N_stationIdx and route_N_nextType for each point.
 */
package com.galberex.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteStateTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test", 0);

    private static RoutePoint point(int line, int station, int nextType) {
        RoutePoint p = new RoutePoint();
        p.line = line;
        p.station = station;
        p.nextType = nextType;
        return p;
    }

    @Test
    public void saveThenLoadKeepsBarPinsAndRoute() {
        RouteState saved = new RouteState();
        // The bar is hidden because visible is what load gives when nothing is stored, as the
        // second test shows. A hidden bar proves the saved flag is read back.
        saved.setRouteBarVisible(false);
        saved.getStart().index = 0;
        saved.getStop().index = 7;
        List<RoutePoint> route = new ArrayList<RoutePoint>();
        route.add(point(0, 2, 2));
        route.add(point(1, 2, 1));
        route.add(point(1, 7, 0));
        saved.setRoute(route);
        saved.save(prefs);

        RouteState loaded = new RouteState();
        loaded.load(prefs);
        assertFalse(loaded.isRouteBarVisible());
        assertEquals(0, loaded.getStart().index);
        assertEquals(7, loaded.getStop().index);
        assertEquals(3, loaded.getRoute().size());
        assertEquals(2, loaded.getRoute().get(0).nextType);
        assertEquals(1, loaded.getRoute().get(1).line);
        assertEquals(7, loaded.getRoute().get(2).station);
    }

    @Test
    public void aHalfWrittenRouteIsDroppedAndMissingPinsAreUnset() {
        // Two points are declared but point 1 lacks its nextType. Load drops the whole route
        // rather than keeping point 0. No start or stop keys are written, so both pins stay unset
        // and the bar stays visible.
        prefs.edit().putInt("route_points", 2)
                .putInt("route_0_lineIdx", 0).putInt("route_0_stationIdx", 1).putInt("route_0_nextType", 1)
                .putInt("route_1_lineIdx", 0).putInt("route_1_stationIdx", 2).commit();
        RouteState loaded = new RouteState();
        loaded.load(prefs);
        assertTrue(loaded.getRoute().isEmpty());
        assertFalse(loaded.getStart().isSet());
        assertFalse(loaded.getStop().isSet());
        assertTrue(loaded.isRouteBarVisible());
    }
}
