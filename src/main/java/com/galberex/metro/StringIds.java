/*
 * Gathers the string resource ids used by the map screen's messages, as static fields filled from
 * R when this class is first loaded. Tests pass them to getString to compare toast texts and
 * dialog titles.
 */
package com.galberex.metro;

/**
 * This class provides IDs of strings defined in xml file.
 */
public final class StringIds
{
	public static final int loading_data;
	public static final int set_start_location;
	public static final int set_stop_location;
	public static final int start_location_not_set;
	public static final int stop_location_not_set;
	public static final int no_route;
	public static final int err_title;

	/**
	 * Values are assigned here, so users read them at run time instead of copying them.
	 */
	static
	{
		loading_data = R.string.loading_data;
		set_start_location = R.string.set_start_location;
		set_stop_location = R.string.set_stop_location;
		start_location_not_set = R.string.start_location_not_set;
		stop_location_not_set = R.string.stop_location_not_set;
		no_route = R.string.no_route;
		err_title = R.string.err_title;
	}
}
