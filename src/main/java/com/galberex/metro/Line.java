package com.galberex.metro;

/**
 * Name, label position, angle and colour of a line, each but the name read from the map file as
 * a short.
 */
public class Line {
	public String name = ""; // Line name
	public short labelX = 0; // Label X
	public short labelY = 0; // Label Y
	public short angle = 0; // Angle displayed
	public short red = 0; // Line colour
	public short green = 0;
	public short blue = 0;
}
