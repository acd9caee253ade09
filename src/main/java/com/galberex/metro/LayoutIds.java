/*
 * Holds layout resource IDs passed to LayoutInflater.inflate, such as dialog_err in ErrorDialog
 * and list_route_row in RouteAdapter.
 */
package com.galberex.metro;

/**
 * This class provides IDs of layouts defined in xml file.
 */
public final class LayoutIds
{
	public static final int activity_main;
	public static final int activity_own_ads;
	public static final int activity_route;
	public static final int dialog_err;
	public static final int list_route_row;
	public static final int location_search_row;

	/**
	 * The values are assigned here rather than inline, so they are read at run time instead of
	 * being copied into the calling classes.
	 */
	static
	{
		activity_main = 2130903040;
		activity_own_ads = 2130903041;
		activity_route = 2130903042;
		dialog_err = 2130903043;
		list_route_row = 2130903044;
		location_search_row = 2130903045;
	}
}
