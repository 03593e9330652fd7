package com.zalnenor.android;

/**
 * Interface definition for callbacks made by the SDK in the process of requesting, loading,
 * and displaying ads.
 * This class should be paired with {@link FeedAd#addListener(FeedAdListener)}.
 */
public interface FeedAdListener {

    /**
     * Called when an ad for the given placement has been successfully loaded.
     */
    void onAdLoaded(String placementId);

    /**
     * Called when an error occurred.
     */
    void onError(String placementId, FeedAdError error);

    /**
     * Called when a visible ad for the given placement is opened.
     */
    void onOpened(String placementId);

    /**
     * Called when a visible ad for the given placement is complete.
     */
    void onPlacementComplete(String placementId);
}
