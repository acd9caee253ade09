package com.galberex.metro;

import android.graphics.drawable.Drawable;

/// <summary>
/// A route listview row entry.
/// </summary>
class RouteRow
{
	/**
	 * Both are set before a row is added; getView shows them unchanged.
	 */
	Drawable icon;
	String text;
}
