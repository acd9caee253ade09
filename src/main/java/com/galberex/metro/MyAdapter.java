/*
 * Serves the app's own full-screen promotion as a mediation interstitial. A request registers this
 * object as the App's ownAdsListener and reports a load at once. Showing starts OwnAdsActivity,
 * and the callbacks that activity fires are passed straight to the mediation listener.
 */
package com.galberex.metro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class MyAdapter implements OwnAdsListener, CustomEventInterstitial				
{
	private Context				m_context;
	private CustomEventInterstitialListener	m_listener;
	
	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter,
										MediationAdRequest mediationAdRequest, Bundle customEventExtras)
	{		
		// context must be an Activity, since it is cast here and in showInterstitial. Storing this
		// in ownAdsListener is how OwnAdsActivity reaches it.
		m_context = context;
		m_listener = listener;
		((App)((Activity)m_context).getApplication()).ownAdsListener = this;
		m_listener.onAdLoaded(); //We are always ready.
	}

	@Override
	public void showInterstitial()
	{
		Activity activity = (Activity)m_context;
		
		Intent adIntent = new Intent(m_context, OwnAdsActivity.class);
		
		try
		{		
			// Uses request code 66666 and a slide transition. If starting the activity throws, the
			// exception is caught and ignored, and the details count is not reset.
			activity.startActivityForResult(adIntent, 66666);	
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			((App)activity.getApplication()).routeState.setDetailsCount(0); 
		} 
		catch (Exception e) { }
	}

	@Override
	public void onPause()
	{}

	@Override
	public void onResume()
	{}

	@Override
	public void onDestroy()
	{}

	@Override
	public void onAdOpened()
	{
		m_listener.onAdOpened();
	}

	@Override
	public void onAdClicked()
	{
		m_listener.onAdClicked();
	}

	@Override
	public void onAdClosed()
	{
		m_listener.onAdClosed();
	}

	@Override
	public void onAdLeftApplication()
	{
		m_listener.onAdLeftApplication();
	}
}
