/*
 * Loads the shipped map from the map.bin and map.idx assets before each test and builds a
 * RouteFinder on it. Each route is flattened to station/line/nextType strings. In the expected
 * data, 1 continues to the next point, 2 marks a change of line or a walk to the next point, and 0
 * marks the last point.
 */
package com.galberex.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteFinderTest {
    private RouteFinder finder;

    @Before
    public void loadShippedMap() throws Exception {
        MapData map = new MapData();
        assertTrue(MapLoader.loadMap(map, RuntimeEnvironment.getApplication().getAssets().open("map.bin"),
                RuntimeEnvironment.getApplication().getAssets().open("map.idx")));
        finder = new RouteFinder(map);
    }

    private static List<String> steps(List<RoutePoint> route) {
        List<String> steps = new ArrayList<String>();
        for (RoutePoint p : route) steps.add(p.station + "/" + p.line + "/" + p.nextType);
        return steps;
    }

    @Test
    public void changesLinesAtCentral() {
        assertEquals(List.of("0/0/1", "1/0/1", "2/0/2", "2/1/1", "7/1/0"), steps(finder.findRoute(0, 7)));
        assertTrue(finder.isStationOnLine(2, 0));
        assertTrue(finder.isStationOnLine(2, 1));
        assertFalse(finder.isStationOnLine(2, 2));
    }

    @Test
    public void walksBetweenSouthParkAndStadiumAndTakesGreenOneWay() {
        assertEquals(List.of("0/0/1", "1/0/1", "2/0/1", "3/0/1", "4/0/2", "8/2/1", "9/2/0"),
                steps(finder.findRoute(0, 9)));
        assertEquals(List.of("8/2/1", "9/2/0"), steps(finder.findRoute(8, 9)));
        assertNull(finder.findRoute(9, 8));
        assertNull(finder.findRoute(9, 0));
    }
}
