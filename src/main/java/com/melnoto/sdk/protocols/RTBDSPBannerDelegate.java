/*
 * Callbacks a DSP banner ad reports through: load, resume, click, pause and load failure, each
 * with its custom data string.
 */
package com.melnoto.sdk.protocols;

import dsp.DspBannerAd;

public interface RTBDSPBannerDelegate {

    void onAdLoaded(DspBannerAd dspBannerAd, String customData);
    void onAdResumed(DspBannerAd dspBannerAd, String customData);
    void onAdClicked(DspBannerAd dspBannerAd, String customData);
    void onAdPaused(DspBannerAd dspBannerAd, String customData);
    /**
     * Only failure adds a separate error string after the custom data.
     */
    void onAdFailedToLoad(DspBannerAd dspBannerAd, String customData, String error);
}
