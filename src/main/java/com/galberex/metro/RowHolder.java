package com.galberex.metro;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a route listview row.
 */
class RowHolder
{
	/**
	 * Kept as a row view's tag so getView can rebind it without lookups.
	 */
	protected ImageView iconView;
	protected TextView textView;
}
