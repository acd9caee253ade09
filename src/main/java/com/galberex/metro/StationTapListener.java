/*
 * Callback for a map tap that lands on a station, given as an index.
 */
package com.galberex.metro;

public interface StationTapListener {
    /**
     * Called with the index of the station tapped on the map.
     */
    public void onStationTapped(int station);
}
