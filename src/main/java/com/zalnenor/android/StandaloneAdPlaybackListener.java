package com.zalnenor.android;

/**
 * Interface definition for callbacks made by the SDK in the process of presenting a previously loaded
 * standalone ad on the screen.
 */
public interface StandaloneAdPlaybackListener {

    /**
     * Called when a visible standalone ad is complete.
     */
    void onPlacementComplete();

    /**
     * Called when an error occurred.
     */
    void onError(FeedAdError error);

    /**
     * Called when a visible ad is opened.
     */
    void onOpened();

    /**
     * Called when a standalone ad has been skipped by a user.
     */
    void onSkipped();
}
