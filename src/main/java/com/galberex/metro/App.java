/*
 * Holds app-wide map data, route state and route finder, which loadMap fills from the bundled
 * map.bin and map.idx assets. The work runs only until it succeeds once. After an IOException the
 * flag stays false, so a later call retries. The offline flag is a plain field that callers set
 * and read.
 */
package com.galberex.metro;

import android.app.Application;
import android.content.Context;

import java.io.IOException;

public class App extends Application
{
  public MapData mapData = new MapData();
  public RouteState routeState = new RouteState();
  /**
   * Stays null until loadMap gets past MapLoader.loadMap.
   */
  public RouteFinder routeFinder = null;
  public OwnAdsListener ownAdsListener = null;
  private boolean mapLoaded = false;
  private boolean offline = false;

  public void loadMap(Context context) {
    if (!this.mapLoaded) {
      try {
        MapLoader.loadMap(this.mapData, getAssets().open("map.bin"), getAssets().open("map.idx"));
        // The route finder is built from mapData, so it has to follow MapLoader.loadMap, and the
        // suggestions need both.
        this.routeFinder = new RouteFinder(this.mapData);
        this.routeState.bulkInsertSuggestions(getContentResolver(), this.mapData, this.routeFinder, getPackageName());
        // Set last, so an IOException in any earlier step leaves the map unloaded and open to a
        // retry.
        this.mapLoaded = true;
        return;
      }
      catch (IOException e) {
        // the map stays unloaded
      }
    }
  }

  public boolean isMapLoaded()
  {
      return this.mapLoaded;
  }

  public boolean isOffline()
  {
    return this.offline;
  }

  public void setOffline(boolean paramBoolean)
  {
    this.offline = paramBoolean;
  }
}
