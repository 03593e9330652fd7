/*
 * Callbacks that receive the interstitial controller when its video starts, completes or fails.
 */
package com.soltebex.sdk.appsfire.listener;

import com.soltebex.sdk.appsfire.InterstitialAdController;

public interface VideoAdListener {
    void onVideoStarted(InterstitialAdController adController);
    void onVideoCompleted(InterstitialAdController adController);
    void onVideoFailed(InterstitialAdController adController);
}
