package com.soltebex.sdk.perf.listener;

/**
 * This interface is implemented by Ad view to notify user of ad being loaded, errors, clicks and
 * close events.
 */
public interface MNGAdListener {

    /**
     * Method to be called when the ad-request completed successfully.
     *
     * @param ad The MNGAd that has been loaded
     */
    void onAdLoaded(MNGAd ad);

    /**
     * Method to be called when any error register when loading the ad.
     *
     * @param ad     The MNGAd that failed
     * @param cause The cause of the failure
     */
    void onError(MNGAd ad, Exception cause);

    /**
     * This method will be invoked when user click on ad.
     */
    void onAdClicked(MNGAd mngAd);

    /**
     * This method will be fired when the ad has completed.
     */
    void notfiyAdCompleted(MNGAd mngAd);

    /**
     * This method will be fired when ad will be show on screen
     */
    void onAdShown();

    /**
     * This method will be fired when ad will be show on screen for a VPAID creative
     */
    void onAdShownVpaid();

}
