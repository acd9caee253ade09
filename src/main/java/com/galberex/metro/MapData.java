package com.galberex.metro;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder filled by MapLoader. Connections and route points refer to stations and lines by
 * their index in these lists.
 */
public class MapData {
	public Bitmap image = null; // Map image
	public int width = 0; // Map width
	public int height = 0; // Map height
	public List<Station> stations = new ArrayList<Station>(); // List of stations
	public List<Line> lines = new ArrayList<Line>(); // List of lines
	public List<Connection> connections = new ArrayList<Connection>(); // List of connections
}
