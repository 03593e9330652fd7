package com.zalnenor.android;

/**
 * Interface definition for callbacks made by the SDK in the process of presenting a previously loaded
 * {@link InterstitialAdPresenter} on the screen.
 */
public interface InterstitialAdPlaybackListener {

    /**
     * Called when an interstitial ad has been canceled.
     */
    void onCanceled();

    /**
     * Called when a visible interstitial ad is complete.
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
     * Called when an interstitial ad has been skipped by a user.
     */
    void onSkipped();
}
