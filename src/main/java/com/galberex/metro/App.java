package com.galberex.metro;

import android.app.Application;
import android.content.Context;

import java.io.IOException;

public class App extends Application
{
  public MapData mapData = new MapData();
  public RouteState mapLoader = new RouteState();
  public RouteFinder mapIndex = null;
  public AdListener2 routeCache = null;
  private boolean mapLoaded = false;
  private boolean offline = false;

  /**
   * Loads the bundled map only once. On IOException mapLoaded stays false, so a later call retries
   * from the start.
   */
  public void loadMap(Context paramContext) {
    if (!this.mapLoaded) {
      try {
        MapLoader.loadMap(this.mapData, getAssets().open("map.bin"), getAssets().open("map.idx"));
        // The index is built from mapData, so it has to follow MapLoader.loadMap, and the loader
        // needs both.
        this.mapIndex = new RouteFinder(this.mapData);
        this.mapLoader.bulkInsertSuggestions(getContentResolver(), this.mapData, this.mapIndex, getPackageName());
        this.mapLoaded = true;
        return;
      }
      catch (IOException localIOException) {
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
