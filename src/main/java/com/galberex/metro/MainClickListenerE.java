package com.galberex.metro;

import android.view.View;

/**
 * Forwards clicks to MainActivity.onZoomInClicked with the clicked view.
 */
class MainClickListenerE implements View.OnClickListener 
{
	final MainActivity activity;
	
	MainClickListenerE(MainActivity ac)
	{
		activity = ac;
	}

	@Override
	public void onClick(View v) 
	{
		activity.onZoomInClicked(v);
	}
}
