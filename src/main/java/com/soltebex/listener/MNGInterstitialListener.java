/*
 * Covers the success or failure of a load, the failure with its exception, and the ad being shown
 * and dismissed.
 */
package com.soltebex.listener;

/**
 * Interstitial load and display events.
 */
public interface MNGInterstitialListener {

    void interstitialDidLoad();

    void interstitialDidFail(Exception exception);

    void interstitialDidShown();

    void interstitialDisappear();
}
