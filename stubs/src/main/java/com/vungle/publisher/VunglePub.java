package com.vungle.publisher;

import android.content.Context;

/**
 * Stand-in for the Vungle SDK (the ad service is not rebuilt here): an ad is playable once it is
 * initialised, and playing one tells each listener start, then end.
 */
public final class VunglePub {
    private static final VunglePub instance = new VunglePub();
    private boolean initialised = false;
    private EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        initialised = true;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
    }

    public boolean isAdPlayable() {
        return initialised;
    }

    /**
     * Calls start, then a successful end, at once and shows no video, unlike Vungle.
     */
    public void playAd() {
        for (EventListener listener : listeners) listener.onAdStart();
        for (EventListener listener : listeners) listener.onAdEnd(true);
    }
}
