package com.zalnenor.android;

/**
 * Interface definition to allow cancelling a standalone ad.
 */
public interface StandaloneAd {

    /**
     * Cancels the ad.
     */
    void cancel();
}
