/*
 * Callbacks that receive an MNGRequestAdResponse, with one method per ad format: interstitial,
 * banner, infeed, rewarded video and native.
 */
package com.soltebex.listener;

import com.soltebex.sdk.perf.request.MNGRequestAdResponse;

/**
 * This listener class notifies perf events.
 */
public interface BluestackPerfListener {

    /**
     * Each method receives the response to a request for its own format.
     */
    void interstitialAdResponse(MNGRequestAdResponse mngRequestAdResponse);

    void bannerAdResponse(MNGRequestAdResponse mngRequestAdResponse);

    void infeedAdResponse(MNGRequestAdResponse mngRequestAdResponse);

    void rewardedVideoAdResponse(MNGRequestAdResponse mngRequestAdResponse);

    void nativeAdResponse(MNGRequestAdResponse mngRequestAdResponse);

}
