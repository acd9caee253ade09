package com.vungle.publisher;

/** Stand-in for Vungle's event listener (the ad service is not rebuilt here). */
public interface EventListener {
    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
    void onAdStart();
    void onAdUnavailable(String reason);
    void onAdEnd(boolean wasSuccessfulView);
    void onAdPlayableChanged(boolean isAdPlayable);
}
