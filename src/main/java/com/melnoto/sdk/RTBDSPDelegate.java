package com.melnoto.sdk;

import java.util.Map;

import dsp.DspAd;

/**
 * DSP ad load delegate interface
 */
public interface RTBDSPDelegate {
    /**
     * The custom data map accompanies a successful load only; a failure carries just a message.
     */
    void onAdLoaded(DspAd dspAd, Map<String, String> customData);

    void onAdFailedToLoad(DspAd dspAd, String errorMessage);
}
