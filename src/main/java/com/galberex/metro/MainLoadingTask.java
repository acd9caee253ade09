/*
 * Loads the map off the UI thread behind a progress dialog. onPreExecute locks orientation and
 * shows a non-cancelable dialog stored on host. doInBackground runs the App's loadMap.
 * onPostExecute dismisses the dialog, builds host's views and unlocks orientation.
 */
package com.galberex.metro;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

public class MainLoadingTask extends AsyncTask<Void, Void, String>
{
	final MainActivity host;
	MainActivity activity = null;
	String message = null;
	
	public MainLoadingTask(MainActivity host, MainActivity activity, String message)
	{
		this.host = host;
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public void onPreExecute()
	{ 	
		// Orientation is locked so a rotation cannot recreate the activity while the load is
		// running.
		this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		this.host.progressDialog = ProgressDialog.show(this.activity, "", this.message, true, false);
	}
	 
	@Override
	public String doInBackground(Void... params)
	{  	
		((App)this.host.getApplication()).loadMap(this.host);
		
		return "";
	} 
	 	 
	@Override
	public void onPostExecute(String result)
	{ 
		if (this.host.progressDialog != null)
		{
			this.host.progressDialog.dismiss();
			this.host.progressDialog = null;
		}
		
		this.host.initViews();
		this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	} 
}
