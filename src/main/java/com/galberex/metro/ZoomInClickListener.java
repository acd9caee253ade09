/*
 * Bound to one MainActivity at construction; MapScreenTest expects one click through it to raise
 * the map zoom from 1.0 to 1.2.
 */
package com.galberex.metro;

import android.view.View;

/**
 * Forwards clicks to MainActivity.onZoomInClicked with the clicked view.
 */
class ZoomInClickListener implements View.OnClickListener 
{
	final MainActivity activity;
	
	ZoomInClickListener(MainActivity ac)
	{
		activity = ac;
	}

	@Override
	public void onClick(View v) 
	{
		activity.onZoomInClicked(v);
	}
}
