package com.taltator.addapptr.internal

import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.internal.ad.Ad

/**
 * Ad listener that notifies BannerCache when the ad expires.
 */
internal class BannerLayoutExpirationListener(
    private val bannerCache: BannerCacheImplementation,
    private val layout: BannerPlacementLayout
) : Ad.ExpirationListener {

    /**
     * Passes its own layout on so the cache knows which banner expired.
     */
    override fun onAdExpired() {
        bannerCache.handleAdExpired(layout)
    }
}
