/*
 * Checks BannerCacheImplementation through the state it exposes. bannerReloadRunnables holds
 * pending retries, loadedBanners holds banners ready to consume, and the statistics listener
 * counts requests. Each test opens a TestAATKit with use, so AATKit is reset even when an
 * assertion fails. Idling the main looper advances the retry delay.
 */
package com.taltator.addapptr.internal

import android.os.Looper
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.BannerCacheConfiguration
import com.taltator.addapptr.TestAATKit
import com.taltator.addapptr.TestAATKit.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BannerCacheImplementationTest {

    /**
     * The only rule's placement id is one the network answers empty. Once as many loads failed in
     * a row as the cache holds, the retries narrow to one at a time.
     */
    @Test
    fun failedLoadsAreRetriedAfterTheRetryIntervalOneAtATime() {
        // The path starts with a slash, so it is resolved from the classpath root and not from
        // this class's package.
        TestAATKit("/com/taltator/addapptr/cache_retry.json").use {
            val configuration = BannerCacheConfiguration("cache", 2).apply { retryInterval = 5 }
            val cache = AATKit.createBannerCache(configuration) as BannerCacheImplementation
            var requests = 0
            cache.statisticsListener = object : AATKit.StatisticsListener {
                override fun countedAdSpace() {}
                override fun countedRequest(network: AdNetwork) { requests++ }
                override fun countedResponse(network: AdNetwork) {}
                override fun countedImpression(network: AdNetwork) {}
                override fun countedClick(network: AdNetwork) {}
            }

            // Two pending reload runnables mean both first loads failed, and each of them counted
            // one request.
            waitFor { cache.bannerReloadRunnables.size == 2 }
            assertEquals(2, requests)
            // retryInterval is 5 s. After 4 s no retry has run (still 2 requests). After the fifth
            // second exactly one retry runs (3 requests), not one per failed slot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            assertEquals(2, requests)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(3, requests)
        }
    }

    @Test
    fun expiredBannerLeavesTheCacheAndIsReplaced() {
        TestAATKit("/com/taltator/addapptr/placements.json").use {
            val cache = AATKit.createBannerCache(BannerCacheConfiguration("cache", 1)) as BannerCacheImplementation
            waitFor { cache.loadedBanners.size == 1 }
            val expired = cache.loadedBanners.peek()!!

            // Calls the expiration listener directly, as an expiry would. The banner leaves the
            // queue at once, before any new load.
            expired.bannerAd.expirationListener!!.onAdExpired()
            assertTrue(cache.loadedBanners.isEmpty())
            waitFor { cache.loadedBanners.size == 1 }
            assertTrue(cache.loadedBanners.peek() !== expired)
        }
    }

    @Test
    fun consumeIsRefusedOnceTheImpressionCapIsReached() {
        TestAATKit("/com/taltator/addapptr/placements.json").use {
            // capped_cache is capped after one impression. The cache still refills, as the next
            // wait shows, but consume then returns null.
            val cache = AATKit.createBannerCache(BannerCacheConfiguration("capped_cache", 1)) as BannerCacheImplementation
            waitFor { cache.loadedBanners.size == 1 }
            assertNotNull(cache.consume(true))

            waitFor { cache.loadedBanners.size == 1 }
            assertNull(cache.consume(true))
        }
    }
}
