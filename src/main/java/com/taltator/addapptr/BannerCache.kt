/*
 * Contract of a banner cache: the app consumes banners, adjusts the request settings, and sets
 * delegates for cache status, impressions and statistics.
 */
package com.taltator.addapptr

/**
 * Keeps a number of loaded infeed banners ready for the app to take.
 */
interface BannerCache {
    /**
     * Told when the cache becomes empty or gets its first banner again.
     */
    interface CacheStatusDelegate {
        fun cacheIsNoLongerEmpty()

        fun cacheIsEmpty()
    }

    /**
     * A loaded banner, or null when none is ready or a limit holds.
     */
    fun consume(): BannerPlacementLayout?

    /**
     * With force, the minimum delay between two consumes is skipped.
     */
    fun consume(force: Boolean): BannerPlacementLayout?

    fun destroy()

    fun updateRequestConfiguration(bannerConfiguration: BannerRequest, shouldRefresh: Boolean)

    /**
     * All four delegates are optional and may be null.
     */
    var cacheStatusDelegate: CacheStatusDelegate?
    var collapsibleBannerOptions: CollapsibleBannerOptions?
    var impressionListener: ImpressionListener?
    var statisticsListener: AATKit.StatisticsListener?
}
