/*
 * Adapts the Tappx banner SDK: loadInternal initializes Tappx for adId, creates a TappxBanner
 * sized to match the requested BannerSize, wraps it in a FrameLayout and starts one load with auto
 * refresh off. The container, not the Tappx view, is what getBannerView returns, and
 * unloadInternal detaches and destroys the banner and clears both fields. Listener callbacks map
 * load, failure, click and expand events to BannerAd notifications.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.TappxHelper
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBannerListener

internal class TappxBanner : BannerAd() {

    /**
     * Holds tappxBanner as its only child; both are set in loadInternal and cleared in
     * unloadInternal.
     */
    private var bannerContainer: FrameLayout? = null
    private var tappxBanner: com.tappx.sdk.android.TappxBanner? = null

    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        position: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String
    ): Boolean {
        // TappxHelper.init returns a Boolean; on false the load stops before any view is created.
        val initResult = TappxHelper.init(activity, adId)
        if (!initResult) {
            return false
        }

        bannerContainer = FrameLayout(activity)
        tappxBanner = com.tappx.sdk.android.TappxBanner(activity, adId)
        // Banner768x90 maps to the SDK's 728x90 size, and 320x53 and 320x50 both map to 320x50;
        // other sizes are reported as unsupported and return false.
        val asize: com.tappx.sdk.android.TappxBanner.AdSize = when (size) {
            BannerSize.Banner768x90 -> {
                com.tappx.sdk.android.TappxBanner.AdSize.BANNER_728x90
            }
            BannerSize.Banner300x250 -> {
                com.tappx.sdk.android.TappxBanner.AdSize.BANNER_300x250
            }
            BannerSize.Banner320x53, BannerSize.Banner320x50 -> {
                com.tappx.sdk.android.TappxBanner.AdSize.BANNER_320x50
            }
            else -> {
                notifyListenerThatAdFailedToLoad("unsupported size")
                return false
            }
        }
        tappxBanner?.setAdSize(asize)
        tappxBanner?.setListener(createTappxBannerListener())
        // With auto refresh off, the SDK does not replace the ad on its own; a new ad needs
        // another loadInternal call.
        tappxBanner?.setEnableAutoRefresh(false)
        // The banner is added to the container before loadAd, so the container already holds it
        // when the result arrives.
        bannerContainer?.addView(tappxBanner)
        tappxBanner?.loadAd()
        return true
    }

    public override fun unloadInternal() {
        // The view is detached before destroy(), and both fields are nulled so getBannerView
        // returns null afterwards.
        bannerContainer?.removeView(tappxBanner)
        bannerContainer = null
        tappxBanner?.destroy()
        tappxBanner = null
    }

    private fun createTappxBannerListener() = object : TappxBannerListener {
        override fun onBannerLoaded(banner: com.tappx.sdk.android.TappxBanner?) {
            notifyListenerThatAdWasLoaded()
        }

        override fun onBannerLoadFailed(banner: com.tappx.sdk.android.TappxBanner?, error: TappxAdError?) {
            // error may be null; toString() on a null TappxAdError? yields the text "null" rather
            // than throwing.
            notifyListenerThatAdFailedToLoad(error.toString())
        }

        override fun onBannerClicked(banner: com.tappx.sdk.android.TappxBanner?) {
            notifyListenerPauseForAd()
            notifyListenerThatAdWasClicked()
        }

        override fun onBannerExpanded(banner: com.tappx.sdk.android.TappxBanner?) {
            // An expand event is reported as a pause.
            notifyListenerPauseForAd()
        }

        override fun onBannerCollapsed(banner: com.tappx.sdk.android.TappxBanner?) {
            // no-op
        }
    }

    /**
     * Returns the FrameLayout wrapper, or null before load and after unload.
     */
    override fun getBannerView(): View? {
        return bannerContainer
    }
}
