/*
 * Maps view names to integer resource IDs used with findViewById and getId, e.g. btnCancel in
 * ErrorDialog and title, icon and text in RouteAdapter. Fields with an inline initializer are
 * compile-time constants that javac copies into the calling classes, so changing one means
 * recompiling those classes; fields assigned in the static block are read at run time.
 */
package com.galberex.metro;

/**
 * This class provides IDs of views defined in layout files.
 */
public final class ViewIds
{
	/**
	 * Blank final, set in the static block below; it is not a constant expression, so it cannot
	 * serve as a switch case label.
	 */
	public static final int ad_layout;
	public static final int ad_play_now		= 2131427368;
	public static final int arrival;
	public static final int book_now		= 2131427342;
	public static final int btnCancel;
	public static final int buyButton		= 2131427338;
	public static final int buy_now			= 2131427343;
	public static final int buy_with_google	= 2131427344;
	public static final int classic			= 2131427345;
	public static final int departure;
	public static final int directions;
	public static final int editTextStart;
	public static final int editTextStop;
	public static final int grayscale		= 2131427346;
	public static final int holo_dark		= 2131427333;
	public static final int holo_light		= 2131427334;
	public static final int hybrid			= 2131427328;
	public static final int icon;
	public static final int linearLayoutBar1	= 2131427349;
	public static final int linearLayoutBar11	= 2131427350;
	public static final int linearLayoutBar2;
	public static final int linearLayoutLeft	= 2131427357;
	public static final int linearLayoutRight	= 2131427359;
	public static final int listview;
	public static final int mainLayout		= 2131427348;
	public static final int match_parent	= 2131427340;
	public static final int metroView;
	public static final int monochrome		= 2131427347;
	public static final int none			= 2131427329;
	public static final int normal			= 2131427330;
	public static final int parentPanel		= 2131427372;
	public static final int play_now;
	public static final int production		= 2131427335;
	public static final int reset;
	public static final int route;
	public static final int sandbox			= 2131427336;
	public static final int satellite		= 2131427331;
	public static final int search;
	public static final int selectionDetails	= 2131427339;
	public static final int strict_sandbox	= 2131427337;
	public static final int terrain			= 2131427332;
	public static final int text;
	public static final int text1;
	public static final int text2;
	public static final int title;
	public static final int updown;
	public static final int upgrade;
	public static final int wrap_content	= 2131427341;
	public static final int zoomin;
	public static final int zoomout;

	/**
	 * Must assign every blank final above exactly once; leaving one out or assigning it twice
	 * fails compilation.
	 */
	static
	{
		ad_layout = 2131427367;
		arrival = 2131427353;
		// ErrorDialog both finds its cancel button by this ID and matches clicks against it, so
		// both uses rely on this one value.
		btnCancel = 2131427373;
		departure = 2131427352;
		directions = 2131427356;
		editTextStart = 2131427363;
		editTextStop = 2131427364;
		// RouteAdapter.getView finds the row's icon view and, with text, its text view in the
		// inflated list_route_row layout.
		icon = 2131427374;
		linearLayoutBar2 = 2131427362;
		listview = 2131427371;
		metroView = 2131427355;
		play_now = 2131427369;
		reset = 2131427366;
		route = 2131427365;
		search = 2131427351;
		text = 2131427375;
		text1 = 2131427377;
		text2 = 2131427376;
		title = 2131427370;
		updown = 2131427354;
		upgrade = 2131427358;
		zoomin = 2131427360;
		zoomout = 2131427361;
	}
}
