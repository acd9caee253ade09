/*
 * Bound to one MainActivity at construction; in MapScreenTest, repeated clicks through it stop at
 * a minimum zoom that depends on the view's size.
 */
package com.galberex.metro;

import android.view.View;

/**
 * Forwards clicks to MainActivity.onZoomOutClicked with the clicked view.
 */
class ZoomOutClickListener implements View.OnClickListener 
{
	final MainActivity activity;
	
	ZoomOutClickListener(MainActivity ac)
	{
		activity = ac;
	}

	@Override
	public void onClick(View v) 
	{
		activity.onZoomOutClicked(v);
	}
}
