/*
 * Contract for an ad that can be loaded and later destroyed.
 */
package com.soltebex.sdk.perf.listener;

public interface MNGAd {

    /**
     * Loads the ad.
     */
    void loadAd();

    /**
     * Method to be called when destroying the MNGAd
     */
    void destroy();
}
