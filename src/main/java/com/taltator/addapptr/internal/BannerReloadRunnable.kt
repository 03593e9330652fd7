/*
 * Scheduled task that holds the cache's lock while it removes itself from the pending reload list
 * and requests a new ad.
 */
package com.taltator.addapptr.internal

internal class BannerReloadRunnable(private val bannerCache: BannerCacheImplementation) : Runnable {
    override fun run() {
        synchronized(bannerCache) {
            bannerCache.bannerReloadRunnables.remove(this)
            bannerCache.requestAd()
        }
    }
}
