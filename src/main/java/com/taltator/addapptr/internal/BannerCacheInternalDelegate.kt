/*
 * Adds per-load success and failure callbacks to the public cache delegate, for AutoLoadBanner.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.BannerCacheConfiguration

/**
 * Cache delegate of the library's own users (auto-load placements), told of every load.
 */
internal interface BannerCacheInternalDelegate : BannerCacheConfiguration.CacheDelegate {
    fun bannerAdLoaded()

    fun bannerAdFailedToLoad()
}
