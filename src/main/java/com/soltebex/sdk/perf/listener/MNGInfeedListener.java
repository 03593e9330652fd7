package com.soltebex.sdk.perf.listener;

/**
 * This interface is implemented by infeed view to notify user of ad being loaded, errors and clicks.
 */
public interface MNGInfeedListener {

    /**
     * Method to be called when the Infeed ad has been loaded
     * You can destroy or re-load the infeed with the MNGAd object passed as parameter
     *
     * @param ad  The MNGinfeed ad that has been loaded
     */
    void onInfeedLoaded(MNGAd ad);

    /**
     * Method to be called when an ad is tapped
     * @param ad  The MNGinfeed ad that has been tapped
     */
    void onInfeedClicked(MNGAd ad);

    /**
     * Method to be called when any error register when loading the ad.
     *
     * @param ad  The soltebex infeed ad
     * @param cause The cause of the failure
     */
    void onInfeedError(MNGAd ad, Exception cause);

    /**
     * Method to be called when the ad-request failed.
     * @param ad The soltebex infeed ad
     * @param exception An exception representing the reason the request fail
     */
    void onInfeedFailed(MNGAd ad, Exception exception);
}
