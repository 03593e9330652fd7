/*
 * Loads a Kidoz banner, but only for the `MultipleSizes` configuration. Once `KidozHelper` has
 * initialised the SDK, `loadInternal` records a full-width, wrap-content, scalable custom size. It
 * creates the view with the callback and starts a load while the view is laid out but not shown.
 * The `onAdLoaded` callback then shows the view, attaches the click handler and reports success.
 * `unloadInternal` destroys the view.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.KidozHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger
import com.kidoz.sdk.api.ads.banner.BannerAdCallback
import com.kidoz.sdk.api.ads.banner.KidozBannerView
import com.kidoz.sdk.api.general.KidozError

internal class KidozBanner : BannerAd() {
    private var kidozBanner: KidozBannerView? = null

    private var customSize: CustomSize? = null

    override fun loadInternal(activity: Activity, adId: String, size: BannerSize, position: CollapsibleBannerOptions.CollapsiblePosition?, waterfallId: String): Boolean {
        // Any other size returns false without notifying the listener; only a warning is logged.
        if (size != BannerSize.MultipleSizes) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(KidozBanner::class.java, "Kidoz supports only config with multi-size banners. Check your network key configuration."))
            }
            return false
        } else {
            when (val result = KidozHelper.initialize(activity, adId)) {
                is ActionResult.Success -> {
                    // The custom size fills the parent's width and takes the height of its
                    // content. `getCustomSize` returns it.
                    customSize = CustomSize(
                        width = LayoutParams.MATCH_PARENT,
                        height = LayoutParams.WRAP_CONTENT,
                        scalable = true
                    )
                    kidozBanner = KidozBannerView(activity).also {
                        it.setKidozBannerListener(createBannerAdCallback())
                    }
                    // The view is laid out but stays hidden until `onAdLoaded` calls `show`.
                    kidozBanner?.setLayoutWithoutShowing()
                    kidozBanner?.load()
                    return true
                }
                is ActionResult.Error -> {
                    // The initialisation error is reported, and control falls through to return
                    // false.
                    notifyListenerThatAdFailedToLoad(result.message)
                }
            }
        }

        return false
    }

    /**
     * Only the view is destroyed and cleared. `customSize` keeps its last value.
     */
    public override fun unloadInternal() {
        kidozBanner?.destroy()
        kidozBanner = null
    }

    private fun createBannerAdCallback(): BannerAdCallback = object : BannerAdCallback {
        // The view is shown and the click listener attached before success is reported. Each click
        // is then reported as a pause followed by a click.
        override fun onAdLoaded() {
            kidozBanner?.show()
            kidozBanner?.setOnClickListener {
                notifyListenerPauseForAd()
                notifyListenerThatAdWasClicked()
            }
            notifyListenerThatAdWasLoaded()
        }

        override fun onAdShown() {
            /* no-op */
        }

        override fun onAdImpression() {
            /* no-op */
        }

        override fun onAdClosed() {
            /* no-op */
        }

        // A null error is reported with a null message.
        override fun onAdFailedToLoad(error: KidozError?) {
            notifyListenerThatAdFailedToLoad(error?.message)
        }

        override fun onAdFailedToShow(error: KidozError?) {
            /* no-op */
        }
    }

    override fun getBannerView(): View? {
        return kidozBanner
    }

    override fun getCustomSize(): CustomSize? {
        return customSize
    }
}
