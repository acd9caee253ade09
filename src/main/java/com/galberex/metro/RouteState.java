/*
 * getRoute hands out the held list itself, so caller edits change the state directly, and setRoute
 * refills that same list. bulkInsertSuggestions does not touch this state: it reads the map and
 * the finder and writes one search suggestion row per station. load overwrites the route and both
 * pin indices in place.
 */
package com.galberex.metro;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Holds the route screen state: toolbar visibility, the current route, the start and stop pins and
 * how often the route details have been opened. save and load persist all but that count to
 * SharedPreferences.
 */
public class RouteState {
	private boolean routeBarVisible; // Toolbar visibilty
	private List<RoutePoint> route; // Route
	private Pin start; // Start point
	private Pin stop; // Stop point
	private int detailsCount; // Route details openings, values above 6 fall back to 3
	
	public RouteState() {
		routeBarVisible = true;
		route = new ArrayList<RoutePoint>();
		start = new Pin();
		stop = new Pin();
		detailsCount = 3;
	}
	
	public int getDetailsCount() {
		return detailsCount;
	}
	
	public void setDetailsCount(int count) {
		detailsCount = count;
		// Example: setting 7 stores 3, while 6 and any negative value are kept as given.
		if (detailsCount > 6) {
			detailsCount = 3;
		}
	}
	
	public void setRouteBarVisible(boolean visible) {
		routeBarVisible = visible;
	}
	
	public boolean isRouteBarVisible() {
		return routeBarVisible;
	}
	
	public void setRoute(List<RoutePoint> route) {
		// Clearing first and then copying reuses the held list object, so references from getRoute
		// stay valid; a null argument throws from addAll after the clear, leaving the route empty.
		clearRoute();
		this.route.addAll(route);
	}
	
	public void clearRoute() {
		route.clear();
	}
	
	public List<RoutePoint> getRoute() {
		return route;
	}
	
	public Pin getStart() {
		return start;
	}
	
	public Pin getStop() {
		return stop;
	}
	
	public void bulkInsertSuggestions(ContentResolver cResolver, MapData mapData, RouteFinder routeFinder, String pkg) {
		ContentValues values; // Values
		String search = "";
		String subtitle = "";
		Vector<ContentValues> v = new Vector<ContentValues>();
		
		// The intent data holds the station's index as text, the same index used in
		// mapData.stations and passed to RouteFinder.
		for (int i = 0; i < mapData.stations.size(); i++) {
			search = mapData.stations.get(i).name;
			values = new ContentValues();
					
			values.put(SearchManager.SUGGEST_COLUMN_TEXT_1, mapData.stations.get(i).name);
			values.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA, String.valueOf(i));
			search += (" " + mapData.stations.get(i).code);
					
			subtitle = "";
			// j is the line index, the same key RouteFinder stores lines under. Example: station A
			// with code 12 on lines Red and Blue gets search text "A 12 Red Blue" and subtitle
			// "Red, Blue".
			for (int j = 0; j < mapData.lines.size(); j++) {
				if (routeFinder.isStationOnLine(i, j)) {
					search += (" " + mapData.lines.get(j).name);
					subtitle += ( (subtitle.length() < 1 ? "" : ", ") +  mapData.lines.get(j).name);
				}
			}
			subtitle = subtitle.trim();
					
			values.put(SearchManager.SUGGEST_COLUMN_ICON_1, DrawableIds.metro);
			values.put(SearchManager.SUGGEST_COLUMN_TEXT_2, subtitle);
			
			values.put("_search", search);
			v.add(values);
		}
		
		cResolver.bulkInsert(
				Uri.parse("content://" + pkg + ".SuggestionProvider/suggestions"),
				v.toArray(new ContentValues[1])
				);
	}
	
	public void save(SharedPreferences pref) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("route_bar_visible", routeBarVisible);
		editor.putInt("location_start", start.index);
		editor.putInt("location_stop", stop.index);
		
		// Keys are route_<i>_lineIdx, route_<i>_stationIdx and route_<i>_nextType for i from 0;
		// load reads the same names.
		if (null == route) {
			editor.putInt("route_points", 0);
		} else {
			editor.putInt("route_points", route.size());
			
			for (int i=0; i<route.size(); i++) {
				editor.putInt(("route_" + i + "_lineIdx"), route.get(i).line);
				editor.putInt(("route_" + i + "_stationIdx"), route.get(i).station);
				editor.putInt(("route_" + i + "_nextType"), route.get(i).nextType);
			}
		}
		
		editor.commit();
	}
	
	public void load(SharedPreferences pref) {
		routeBarVisible = pref.getBoolean("route_bar_visible", true);
		start.index = pref.getInt("location_start", -1);
		stop.index = pref.getInt("location_stop", -1);
		
		int points = pref.getInt("route_points", 0);
		RoutePoint rPoint;
		route.clear();
		// Any point missing a field reads as -1 and throws away the whole route, so a half-written
		// route is never restored; nextType 0 still counts as valid.
		if (points > 0) {
			for (int i=0; i<points; i++) {
				rPoint = new RoutePoint();
				rPoint.line = pref.getInt("route_" + i + "_lineIdx", -1);
				rPoint.station = pref.getInt("route_" + i + "_stationIdx", -1);
				rPoint.nextType = pref.getInt("route_" + i + "_nextType", -1);				
				
				if ( -1 == rPoint.line || -1 == rPoint.station || -1 == rPoint.nextType) {
					route.clear();
					break;
				} else {
					route.add(rPoint);
				}
			}
			
		}
	}
}
