/*
 * Test listener that appends one short token per ad callback to calls, in arrival order, so a test
 * can compare the whole sequence against a single list; failures carry their error code, as in
 * "failed 3".
 */
package com.galberex.metro;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

/** Writes down each callback that reaches the app's side of the mediation. */
class AdRecorder extends AdListener {
    final List<String> calls = new ArrayList<String>();

    @Override public void onAdLoaded() { calls.add("loaded"); }
    @Override public void onAdFailedToLoad(int errorCode) { calls.add("failed " + errorCode); }
    @Override public void onAdOpened() { calls.add("opened"); }
    @Override public void onAdClicked() { calls.add("clicked"); }
    @Override public void onAdLeftApplication() { calls.add("left"); }
    @Override public void onAdClosed() { calls.add("closed"); }
}
