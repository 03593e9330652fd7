/*
 * The contract the VPAID player page reports through; none of its methods has a default body, so
 * every implementation must provide all of them.
 */
package com.soltebex.sdk.perf.vpaid;

/**
 * Events of the VPAID player page and of links it opens.
 */
public interface VpaidAdListener {

    void onClickUrl(String url);

    void onAdVideoStart();

    void onAdStarted();

    void onAdStopped();

    void onAdError();

    void onAdCompleted();

    void onAdUserClose();

    void onAdPaused();
}
