package com.galberex.metro;

import android.graphics.drawable.Drawable;

/**
 * A route listview row entry.
 */
class RouteRow
{
	/**
	 * Both are set before a row is added; getView shows them unchanged.
	 */
	Drawable icon;
	String text;
}
