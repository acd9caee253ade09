package com.galberex.metro;

/**
 * Directed link between RouteFinder node indices. kind 1 is track, 2 is transfer.
 */
class Edge {
	public int from; // Start point
	public int to; // End point
	public int kind; // Type af edge
	public int direction; // 1: Both ways, 2: From -> to, 3: To -> from
}
