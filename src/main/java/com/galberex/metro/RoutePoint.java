package com.galberex.metro;

/**
 * line and station are MapData indices. nextType is 0 at the end, 1 for track, 2 for a change.
 */
public class RoutePoint {
	public int line; // Line which route point is located
	public int station; // Station of route point
	public int nextType; // Next point type/direction
}
