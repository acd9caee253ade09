/*
 * Runs each custom-event interstitial adapter as the only mediation entry of a real InterstitialAd
 * on MainActivity, then checks the ordered callbacks that AdRecorder saw. load builds that setup;
 * the tests then show the ad and drive each SDK's own callbacks.
 */
package com.galberex.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each custom-event adapter hosted by the mediation stand-in, as MainActivity's interstitial. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty recorder.
     */
    private final AdRecorder recorder = new AdRecorder();

    /**
     * The mediation list is static and outlives the test instance, so it is emptied after each
     * test.
     */
    @After
    public void noMediation() {
        InterstitialAd.mediation.clear();
    }

    private InterstitialAd load(MainActivity activity, CustomEventInterstitial event) {
        // Cleared before adding, so the given adapter is the only one the load can use.
        InterstitialAd.mediation.clear();
        InterstitialAd.mediation.add(event);
        InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdListener(recorder);
        ad.loadAd(new AdRequest.Builder().build());
        return ad;
    }

    @Test
    public void ownAdsShowsItsScreenWhichOpensTheStoreListing() throws Exception {
        MainActivity main = Launch.main().get();
        InterstitialAd ad = load(main, new MyAdapter());
        assertTrue(ad.isLoaded());
        ad.show();
        // show starts OwnAdsActivity for a result from MainActivity; the test then builds that
        // activity itself from the same intent.
        Intent shown = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(OwnAdsActivity.class.getName(), shown.getComponent().getClassName());

        ActivityController<OwnAdsActivity> controller = Robolectric.buildActivity(OwnAdsActivity.class, shown).setup();
        OwnAdsActivity own = controller.get();
        // Each of the two clicks opens an outside view, and each shows up in the list below as
        // clicked followed by left.
        own.findViewById(ViewIds.play_now).performClick();
        assertEquals("market://details?id=com.example.advertisedgame",
                shadowOf(own).getNextStartedActivity().getDataString());
        own.findViewById(ViewIds.ad_layout).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(own).getNextStartedActivity().getAction());
        // Destroying the screen is what produces the final closed entry.
        controller.pause().stop().destroy();

        assertEquals(List.of("loaded", "opened", "clicked", "left", "clicked", "left", "closed"), recorder.calls);
    }

    @Test
    public void appLovinLoadsRendersAndForwardsItsEvents() throws Exception {
        ApplovinAdapter applovin = new ApplovinAdapter();
        InterstitialAd ad = load(Launch.main().get(), applovin);
        assertTrue(ad.isLoaded());
        ad.show();
        applovin.adClicked(new AppLovinAd());
        applovin.videoPlaybackBegan(new AppLovinAd());
        // AppLovin's error 204 reaches the listener as code 3, and none of these calls leaves a
        // clicked entry.
        applovin.failedToReceiveAd(204);
        assertEquals(List.of("loaded", "opened", "closed", "left", "opened", "failed 3"), recorder.calls);
    }

    @Test
    public void vungleLoadsWhenPlayableAndReportsOnTheUiThread() throws Exception {
        VungleAdapter vungle = new VungleAdapter();
        InterstitialAd ad = load(Launch.main().get(), vungle);
        assertTrue(ad.isLoaded());
        ad.show();
        assertEquals(List.of("loaded", "opened", "closed"), recorder.calls);

        // Makes the SDK callbacks from a background thread; join makes sure all three have run
        // before the checks.
        Thread sdk = new Thread(() -> {
            vungle.onAdPlayableChanged(false);
            vungle.onAdPlayableChanged(true);
            vungle.onAdUnavailable("no ad");
        });
        sdk.start();
        sdk.join();
        assertEquals(3, recorder.calls.size()); // nothing reaches the listener off the UI thread
        shadowOf(Looper.getMainLooper()).idle();
        // The three calls leave only loaded and failed 3, which the main looper delivers when it
        // is idled.
        assertEquals(List.of("loaded", "opened", "closed", "loaded", "failed 3"), recorder.calls);
    }
}
