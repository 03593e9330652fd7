/*
 * Callbacks a DSP interstitial ad reports through, covering load, load failure, click, resume and
 * pause, each passing the ad and its custom data string.
 */
package com.melnoto.sdk.protocols;

import dsp.DspInterstitialAd;

/**
 * DSP ad load delegate interface
 */
public interface RTBDSPInterstitialDelegate {
    void onAdLoaded(DspInterstitialAd dspInterstitialAd, String customData);
    /**
     * The error message comes last, after the custom data, so callers must keep that argument
     * order.
     */
    void onAdFailedToLoad(DspInterstitialAd dspInterstitialAd, String customData, String errorMessage);
    void onAdClicked(DspInterstitialAd dspInterstitialAd, String customData);
    void onAdResumed(DspInterstitialAd dspInterstitialAd, String customData);
    void onAdPaused(DspInterstitialAd dspInterstitialAd, String customData);
}
