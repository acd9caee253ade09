/*
 * One cached icon in RouteAdapter.createIcon, found again by matching its type, both colors and
 * both dash flags.
 */
package com.galberex.metro;

import android.graphics.drawable.Drawable;

class IconEntry
{
	Drawable drawable;
	int type;
	int color;
	boolean dashed;
	int secondColor;
	boolean secondDashed;
}
