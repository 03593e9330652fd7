/*
 * Callbacks for a banner view's ad lifecycle: pause, failure to receive, receipt with bid info,
 * resume, click and render failure, each with a detail message.
 */
package com.melnoto.sdk;

public interface RTBBannerViewDelegate {

    void bannerViewDidPauseForAd(RTBBannerView bannerView, String errorDetailMessage);
    void bannerViewDidFailToReceiveAd(RTBBannerView bannerView, String errorCode, String errorDetailMessage);
    void bannerViewDidReceiveAd(RTBBannerView bannerView, RTBBidInfo bidInfo, String errorDetailMessage);
    void bannerViewDidResumeAfterAd(RTBBannerView bannerView, String errorDetailMessage);
    void bannerViewDidRecordClick(RTBBannerView bannerView, String errorDetailMessage);
    /**
     * The only callback here without a banner view argument, so the code and message alone
     * describe the render failure.
     */
    void bannerViewDidFailToRender(String errorCode, String errorDetailMessage);
}
