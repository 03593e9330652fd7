/*
 * Extends the ad listener with display and dismiss callbacks for interstitials.
 */
package com.soltebex.sdk.perf.listener;

public interface MNGInterstitialAdListener extends MNGAdListener {

    void onInterstitialDisplayed(MNGAd ad);

    void onInterstitialDismissed(MNGAd ad);
}
