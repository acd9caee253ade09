package com.galberex.metro;

/**
 * Name, label position and angle of a line, each read from the map file as a short.
 */
public class Line {
	public String name = ""; // Line name
	public short labelX = 0; // Label X
	public short labelY = 0; // Label Y
	public short angle = 0; // Angle displayed
}
