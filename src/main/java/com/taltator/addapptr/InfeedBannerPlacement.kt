/*
 * Contract of an infeed placement: loading per request with a completion listener, cancelling, and
 * manual ad-space counting.
 */
package com.taltator.addapptr

/**
 * Banner placement for banners in a feed: the app requests banners one by one and lays them out
 * itself.
 */
interface InfeedBannerPlacement : Placement {
    fun requestAd(request: BannerRequest, completionListener: BannerRequestCompletionListener)

    fun cancel(request: BannerRequest)

    fun countAdSpace()
}
