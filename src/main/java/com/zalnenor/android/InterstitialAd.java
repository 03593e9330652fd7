package com.zalnenor.android;

/**
 * Interface definition to allow cancelling an interstitial ad.
 */
public interface InterstitialAd extends StandaloneAd {
    /**
     * Narrows StandaloneAd only by redeclaring cancel.
     */
    @Override
    void cancel();
}
