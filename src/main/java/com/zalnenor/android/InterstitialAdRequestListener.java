package com.zalnenor.android;

/**
 * Interface definition for callbacks made by the SDK in the process of requesting and loading
 * interstitial ads.
 */
public interface InterstitialAdRequestListener {

    /**
     * Called when an ad for the given placement has been successfully loaded.
     * With the given {@link InterstitialAdPresenter}, the presentation method can be called.
     */
    void onAdLoaded(InterstitialAdPresenter interstitialAdPresenter);

    /**
     * Called when an error occurred while requesting or loading an ad.
     */
    void onError(FeedAdError error);
}
