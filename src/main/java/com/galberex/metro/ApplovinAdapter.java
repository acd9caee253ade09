package com.galberex.metro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

/**
 * Forwards AppLovin interstitial events to a Google mediation listener. Every callback uses
 * m_listener, so requestInterstitialAd must run before any AppLovin event arrives.
 */
public class ApplovinAdapter
        implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener, CustomEventInterstitial
{
    private Context m_context;
    private CustomEventInterstitialListener m_listener;
    private AppLovinAd m_lastAd;

    @Override
    public void adClicked(AppLovinAd paramAppLovinAd)
    {
        this.m_listener.onAdLeftApplication();
    }

    @Override
    public void adDisplayed(AppLovinAd paramAppLovinAd)
    {
        this.m_listener.onAdOpened();
    }

    @Override
    public void adHidden(AppLovinAd paramAppLovinAd)
    {
        this.m_listener.onAdClosed();
    }

    @Override
    public void adReceived(AppLovinAd paramAppLovinAd)
    {
        // Only the latest received ad is kept; each showInterstitial call renders that same ad
        // again.
        this.m_lastAd = paramAppLovinAd;
        this.m_listener.onAdLoaded();
    }

    @Override
    public void failedToReceiveAd(int paramInt)
    {
        // The AppLovin error code is dropped; every failure reports 3, the Google ads no-fill
        // code.
        this.m_listener.onAdFailedToLoad(3);
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onResume()
    {
    }

    @Override
    public void requestInterstitialAd(Context paramContext, CustomEventInterstitialListener paramCustomEventInterstitialListener, String paramString, MediationAdRequest paramMediationAdRequest, Bundle paramBundle)
    {
        this.m_context = paramContext;
        this.m_listener = paramCustomEventInterstitialListener;
        AppLovinSdk.getInstance(this.m_context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
    }

    @Override
    public void showInterstitial()
    {
        // Does nothing until a request has set context and listener and an ad has arrived.
        if ((this.m_context != null) && (this.m_listener != null) && (this.m_lastAd != null))
        {
            // The request context is cast to Activity, so it must be one or this throws
            // ClassCastException.
            AppLovinInterstitialAdDialog localAppLovinInterstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this.m_context), (Activity)this.m_context);
            localAppLovinInterstitialAdDialog.setAdDisplayListener(this);
            localAppLovinInterstitialAdDialog.setAdClickListener(this);
            localAppLovinInterstitialAdDialog.showAndRender(this.m_lastAd);
        }
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd paramAppLovinAd)
    {
        // Display and video start both report onAdOpened, so a video ad can report opened twice.
        this.m_listener.onAdOpened();
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd paramAppLovinAd, double paramDouble, boolean paramBoolean)
    {
    }
}
