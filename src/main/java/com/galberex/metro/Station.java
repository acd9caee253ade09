/*
 * Plain mutable record with public fields and defaults: empty strings, zero coordinates and
 * offsets, radius 12 and thickness 4 until set. Tests read name, x and y back from the loaded map,
 * for example station 2 named Central.
 */
package com.galberex.metro;

/**
 * Name, code, position and label offset of a station, read from the map file. radius and
 * thickness are not in the file; MetroView draws the station marks with them.
 */
public class Station {
	public String name = ""; // Station name
	public String code = ""; // Station code
	public int x = 0; // X on the map image
	public int y = 0; // Y on the map image
	public int labelDx = 0; // Label offset X
	public int labelDy = 0; // Label offset Y
	public int radius = 12; // Mark radius
	public int thickness = 4; // Mark ring thickness
}
