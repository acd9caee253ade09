/*
 * Holds one MainActivity for its lifetime and calls it without a check, so it must be non-null
 * when clicks arrive.
 */
package com.galberex.metro;

import android.view.View;

/**
 * Forwards clicks to MainActivity.clearRoute with the clicked view.
 */
class ResetClickListener implements View.OnClickListener 
{
	final MainActivity activity;
	
	ResetClickListener(MainActivity ac)
	{
		activity = ac;
	}

	@Override
	public void onClick(View v) 
	{
		activity.clearRoute(v);
	}
}
