/*
 * Interstitial callbacks; TappxInterstitial reports both server and chain errors through
 * onInterstitialLoadFailed with UNSPECIFIED.
 */
package com.tappx.sdk.android;

/**
 * Hears what becomes of an interstitial.
 */
public interface TappxInterstitialListener {
    /**
     * Called once a load is ready, before any auto-show.
     */
    void onInterstitialLoaded(TappxInterstitial interstitial);

    void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error);

    void onInterstitialShown(TappxInterstitial interstitial);

    void onInterstitialClicked(TappxInterstitial interstitial);

    void onInterstitialDismissed(TappxInterstitial interstitial);
}
