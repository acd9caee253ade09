package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Stand-in for AppLovin's interstitial dialog (the ad service is not rebuilt here): rendering an
 * ad reports it displayed, then hidden.
 */
public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        if (displayListener != null) {
            // Both callbacks fire at once here. No ad is drawn, and the click listener is never
            // called, unlike AppLovin's dialog.
            displayListener.adDisplayed(ad);
            displayListener.adHidden(ad);
        }
    }
}
