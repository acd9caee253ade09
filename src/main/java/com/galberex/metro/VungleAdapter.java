/*
 * Bridges Vungle video ads into mediation as a custom interstitial. A request registers this
 * object for the SDK's events and reports a load only when an ad is already playable, and showing
 * plays the ad. SDK events are relayed to the mediation listener through notifier runnables posted
 * with runOnUiThread, which needs m_context to be an Activity.
 */
package com.galberex.metro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleAdapter implements CustomEventInterstitial, EventListener {
	CustomEventInterstitialListener m_listener;
	private Context m_context;
	
	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter,
										MediationAdRequest mediationAdRequest, Bundle customEventExtras)
	{
		m_context = context;
		m_listener = listener;
		
		VunglePub.getInstance().setEventListeners(this);
		
		if (VunglePub.getInstance().isAdPlayable())
			m_listener.onAdLoaded();
	}

	@Override
	public void showInterstitial()
	{
		VunglePub.getInstance().playAd();
	}

	@Override
	public void onPause()
	{ }

	@Override
	public void onResume()
	{ }

	@Override
	public void onDestroy()
	{ }

	@Override
	public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) 
	{ }

	@Override
	public void onAdStart() 
	{
		((Activity)m_context).runOnUiThread(new AdOpenedNotifier(this));
	}

	@Override
	public void onAdUnavailable(String reason)
	{
		((Activity)m_context).runOnUiThread(new AdFailedNotifier(this));
	}

	@Override
	public void onAdEnd(boolean wasSuccessfulView) 
	{
		((Activity)m_context).runOnUiThread(new AdClosedNotifier(this));
	}

	@Override
	public void onAdPlayableChanged(boolean isAdPlayable)
	{
		// A request made before an ad was ready is answered here once one becomes playable; a
		// change to not playable reports nothing.
		if (isAdPlayable)
			((Activity)m_context).runOnUiThread(new AdLoadedNotifier(this));
	}
}
