/*
 * Maps drawable names to integer resource IDs for the rest of the app. Most fields are
 * compile-time constants given as literals, so Java copies their values into each class that reads
 * them. The seven on the last declaration are blank finals filled from R.drawable when the class
 * is initialized, so readers fetch them at run time and see the IDs of the current R class.
 * RouteState reads metro as the icon of every search suggestion.
 */
package com.galberex.metro;

/**
 * Constants holding resource IDs.
 *
 */
public final class DrawableIds {
	/**
	 * These literal IDs are not tied to R, so if the packaged resources are renumbered they must
	 * be edited by hand to match.
	 */
	public static final int arrival = 2130837504;
	public static final int background = 2130837505;
	public static final int beead = 2130837506;
	public static final int common_full_open_on_phone = 2130837507;
	public static final int common_ic_googleplayservices = 2130837508;
	public static final int common_signin_btn_icon_dark = 2130837509;
	public static final int common_signin_btn_icon_disabled_dark = 2130837510;
	public static final int common_signin_btn_icon_disabled_focus_dark = 2130837511;
	public static final int common_signin_btn_icon_disabled_focus_light = 2130837512;
	public static final int common_signin_btn_icon_disabled_light = 2130837513;
	public static final int common_signin_btn_icon_focus_dark = 2130837514;
	public static final int common_signin_btn_icon_focus_light = 2130837515;
	public static final int common_signin_btn_icon_light = 2130837516;
	public static final int common_signin_btn_icon_normal_dark = 2130837517;
	public static final int common_signin_btn_icon_normal_light = 2130837518;
	public static final int common_signin_btn_icon_pressed_dark = 2130837519;
	public static final int common_signin_btn_icon_pressed_light = 2130837520;
	public static final int common_signin_btn_text_dark = 2130837521;
	public static final int common_signin_btn_text_disabled_dark = 2130837522;
	public static final int common_signin_btn_text_disabled_focus_dark = 2130837523;
	public static final int common_signin_btn_text_disabled_focus_light = 2130837524;
	public static final int common_signin_btn_text_disabled_light = 2130837525;
	public static final int common_signin_btn_text_focus_dark = 2130837526;
	public static final int common_signin_btn_text_focus_light = 2130837527;
	public static final int common_signin_btn_text_light = 2130837528;
	public static final int common_signin_btn_text_normal_dark = 2130837529;
	public static final int common_signin_btn_text_normal_light = 2130837530;
	public static final int common_signin_btn_text_pressed_dark = 2130837531;
	public static final int common_signin_btn_text_pressed_light = 2130837532;
	public static final int departure = 2130837533;
	public static final int dialog_full = 2130837534;
	public static final int edit_text = 2130837536;
	public static final int ic_action_search = 2130837537;
	public static final int ic_plusone_medium_off_client = 2130837539;
	public static final int ic_plusone_small_off_client = 2130837540;
	public static final int ic_plusone_standard_off_client = 2130837541;
	public static final int ic_plusone_tall_off_client = 2130837542;
	public static final int list_divider = 2130837543;
	public static final int map_btn = 2130837544;
	public static final int map_btn_background = 2130837545;
	public static final int map_btn_pressed = 2130837546;
	public static final int mmetro = 2130837548;
	public static final int panel_btn_pushed = 2130837551;
	public static final int powered_by_google_dark = 2130837552;
	public static final int powered_by_google_light = 2130837553;
	public static final int search = 2130837554;
	public static final int textfield_activated = 2130837557;
	public static final int textfield_default = 2130837558;
	public static final int textfield_disabled = 2130837559;
	public static final int textfield_disabled_focused = 2130837560;
	public static final int textfield_focused = 2130837561;
	public static final int upgrade = 2130837563;
	public static final int zoomin = 2130837564;
	public static final int zoomout = 2130837565;
	/**
	 * Blank finals: Java requires each to be assigned exactly once in a static initializer, which
	 * the block below does before any other class can read the values.
	 */
	public static final int up, down, startpin, stoppin, metro, panel_btn_background, panel_btn_background_pushed;
	static {		
		// Runs once, when DrawableIds is first initialized; copying from R.drawable keeps these
		// seven IDs in step with the generated resource table.
		up = R.drawable.up;
		down = R.drawable.down;
		startpin = R.drawable.startpin;
		stoppin = R.drawable.stoppin;
		metro = R.drawable.metro;
		panel_btn_background = R.drawable.panel_btn_background;
		panel_btn_background_pushed = R.drawable.panel_btn_background_pushed;
	}
}
