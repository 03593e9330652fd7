/*
 * Receives the outcome of each loadAd call, success or error, and each click on a view registered
 * for the ad.
 */
package com.soltebex.sdk.listener;

import com.soltebex.sdk.nativead.MNGNativeAd;

/**
 * Hears a native ad's load, its failure and its clicks, on the main thread.
 */
public interface MNGNativeAdListener {

    void onAdLoaded(MNGNativeAd nativeAd);

    void onError(MNGNativeAd nativeAd, Exception exception);

    void onAdClicked(MNGNativeAd nativeAd);
}
