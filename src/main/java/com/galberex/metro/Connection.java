package com.galberex.metro;

/**
 * line, fromStation and toStation are indices into the MapData lists. kind and direction use the
 * codes listed beside them.
 */
public class Connection {
	public int line = -1; // Line index
	public int fromStation = -1; // Station from index
	public int toStation = -1; // Station to index
	public int kind = 1; // 1: Regular, 2: Transfer
	public int direction = 3; // 1: Both ways, 2: From -> to, 3: To -> from
}
