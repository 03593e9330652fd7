/*
 * Loads one banner through the SolteBex SDK and hands its view to the shared `BannerAd` flow.
 * `loadInternal` splits the ad id into an app key and a placement id, and asks `BluestackHelper`
 * to initialise the SDK. It then configures a factory with the placement path, both listeners and
 * refresh turned off, and requests the size that matches the `BannerSize`. The result arrives
 * later through the banner listener, which stores the view that `getBannerView` returns.
 * `unloadInternal` releases the factory and clears that view.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.util.Log
import android.view.View
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.soltebex.SolteBexFactory
import com.soltebex.listener.MNGBannerListener
import com.soltebex.listener.MNGClickListener
import com.soltebex.util.MNGAdSize
import com.soltebex.util.MNGFrame

internal class BluestackBanner : BannerAd() {

    private var bluestackBannerAdsFactory: SolteBexFactory? = null
    private var bannerView: View? = null

    override fun loadInternal(activity: Activity, adId: String, size: BannerSize, position: CollapsibleBannerOptions.CollapsiblePosition?, waterfallId: String): Boolean {
        try {
            // The id must look like "appKey:placementId". For example, "abc:123" gives ["abc",
            // "123"], and any parts after the second are ignored. "abc" gives a single part, so
            // the load fails here.
            val parts = adId.split(":").toTypedArray()
            if (parts.size < 2) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(BluestackBanner::class.java, "Not enough arguments for Bluestack config! Check your network key configuration."))
                }
                notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
                return false
            }
            val appKey = parts[0]
            val placementId = parts[1]

            if (BluestackHelper.initialize(activity, appKey)) {
                // Builds the placement path from both parts, so appKey "abc" and placementId "123"
                // become "/abc/123".
                val formattedPlacementId = String.format("/%s/%s", appKey, placementId)
                bluestackBannerAdsFactory = SolteBexFactory(activity).apply {
                    setPlacementId(formattedPlacementId)
                    setBannerListener(createMngBannerListener())
                    setClickListener(createMngClickListener())
                    toggleRefresh(false)
                }
                val adRequest = BluestackHelper.createMngPreference(activity, targetingInformation)
                // Both 320x53 and 320x50 map to MNG_BANNER. Any other size not listed reports a
                // failure and returns false without starting a load.
                when (size) {
                    BannerSize.Banner320x53, BannerSize.Banner320x50 -> bluestackBannerAdsFactory?.loadBanner(MNGAdSize.MNG_BANNER, adRequest)
                    BannerSize.Banner300x250 -> bluestackBannerAdsFactory?.loadBanner(MNGAdSize.MNG_MEDIUM_RECTANGLE, adRequest)
                    BannerSize.Banner320x100 -> bluestackBannerAdsFactory?.loadBanner(MNGAdSize.MNG_LARGE_BANNER, adRequest)
                    BannerSize.Banner468x60 -> bluestackBannerAdsFactory?.loadBanner(MNGAdSize.MNG_FULL_BANNER, adRequest)
                    BannerSize.Banner768x90 -> bluestackBannerAdsFactory?.loadBanner(MNGAdSize.MNG_LEADERBOARD, adRequest)
                    else -> {
                        notifyListenerThatAdFailedToLoad("unsupported size")
                        return false
                    }
                }
                // True only means the request was sent. Success or failure is reported later
                // through `createMngBannerListener`.
                return true
            } else {
                notifyListenerThatAdFailedToLoad("Failed to initialise Bluestack SDK")
                return false
            }
        } catch (exception: Exception) {
            notifyListenerThatAdFailedToLoad(exception.message)
        }
        return false
    }

    /**
     * After unload, `getBannerView` returns null until a new load delivers a view.
     */
    public override fun unloadInternal() {
        bluestackBannerAdsFactory?.releaseMemory()
        bluestackBannerAdsFactory = null
        bannerView = null
    }

    private fun createMngBannerListener() = object : MNGBannerListener {
        // The view is stored before the listener is told, so `getBannerView` already returns it
        // when the load is reported.
        override fun bannerDidLoad(view: View, width: Int) {
            bannerView = view
            notifyListenerThatAdWasLoaded()
        }

        override fun bannerResize(mngFrame: MNGFrame) {
            /* no-op */
        }

        override fun bannerDidFail(exception: Exception) {
            notifyListenerThatAdFailedToLoad(exception.localizedMessage)
        }
    }

    /**
     * Each click is reported as a pause first and then as a click.
     */
    private fun createMngClickListener() = MNGClickListener {
        notifyListenerPauseForAd()
        notifyListenerThatAdWasClicked()
    }

    override fun getBannerView(): View? {
        return bannerView
    }
}
