/*
 * Holds a pin's station index, with -1 meaning unset.
 */
package com.galberex.metro;

public class Pin 
{
	public int index = -1;
	
	boolean isSet() 
	{
		return -1 != index; 
	}
	
	void reset() 
	{
		index = -1;
	}
}
