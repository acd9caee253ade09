/*
 * Bridges AppLovin interstitials into the Google mobile ads mediation custom-event interface.
 * requestInterstitialAd stores the context and mediation listener and asks the AppLovin ad service
 * for the next interstitial, passing this object as load listener. adReceived keeps the ad and
 * reports it loaded, while failedToReceiveAd reports a failure. showInterstitial then renders the
 * kept ad in a dialog with this object as display and click listener, and those callbacks are
 * forwarded as opened, closed and left-application events. Every callback calls the stored
 * listener without a null check, so requestInterstitialAd must run first.
 */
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

public class ApplovinAdapter
        implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener, CustomEventInterstitial
{
    private Context m_context;
    private CustomEventInterstitialListener m_listener;
    /**
     * Set by adReceived and never cleared, so calling showInterstitial again renders the same ad.
     */
    private AppLovinAd m_lastAd;

    @Override
    public void adClicked(AppLovinAd ad)
    {
        // A click is reported to mediation as the user leaving the app.
        this.m_listener.onAdLeftApplication();
    }

    @Override
    public void adDisplayed(AppLovinAd ad)
    {
        this.m_listener.onAdOpened();
    }

    @Override
    public void adHidden(AppLovinAd ad)
    {
        this.m_listener.onAdClosed();
    }

    @Override
    public void adReceived(AppLovinAd ad)
    {
        this.m_lastAd = ad;
        this.m_listener.onAdLoaded();
    }

    @Override
    public void failedToReceiveAd(int errorCode)
    {
        // The AppLovin error code is dropped, and each failure is reported with the fixed code 3.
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
    public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras)
    {
        this.m_context = context;
        this.m_listener = listener;
        // Passing this as load listener routes the result to adReceived or failedToReceiveAd.
        AppLovinSdk.getInstance(this.m_context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
    }

    @Override
    public void showInterstitial()
    {
        // Does nothing until a request has stored a context and listener and an ad has arrived.
        if ((this.m_context != null) && (this.m_listener != null) && (this.m_lastAd != null))
        {
            // The stored context is cast to Activity, so the request must have been made with an
            // Activity context.
            AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this.m_context), (Activity)this.m_context);
            dialog.setAdDisplayListener(this);
            dialog.setAdClickListener(this);
            dialog.showAndRender(this.m_lastAd);
        }
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad)
    {
        // Reports opened, just as adDisplayed does. The end of playback is not forwarded.
        this.m_listener.onAdOpened();
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched)
    {
    }
}
