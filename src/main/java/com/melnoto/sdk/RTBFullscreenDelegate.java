/*
 * Callbacks for a fullscreen ad's lifecycle, matching the banner set except for render failure,
 * each passing the ad and a detail message.
 */
package com.melnoto.sdk;

public interface RTBFullscreenDelegate {

    void fullscreenAdDidPauseForAd(RTBFullscreenAd fullscreenAd, String errorDetailMessage);
    void fullscreenAdDidFailToReceiveAd(RTBFullscreenAd fullscreenAd, String errorCode, String errorDetailMessage);
    /**
     * Receipt also carries the bid info that won for this ad.
     */
    void fullscreenAdDidReceiveAd(RTBFullscreenAd fullscreenAd, RTBBidInfo bidInfo, String errorDetailMessage);
    void fullscreenAdDidResumeAfterAd(RTBFullscreenAd fullscreenAd, String errorDetailMessage);
    void fullscreenAdDidRecordClick(RTBFullscreenAd fullscreenAd, String errorDetailMessage);
}
