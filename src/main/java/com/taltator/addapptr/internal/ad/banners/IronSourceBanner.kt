/*
 * Loads ironSource demand-only banners, allowing at most one live banner per instance id across
 * all objects of this class. `IronSourceHelper` initialises the SDK and extracts the instance id
 * from the ad id. `loadInternal` rejects an id that is already in the shared companion set, claims
 * the id and then starts the load. `unloadInternal` destroys that banner and frees the id for a
 * later load.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.IronSourceHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError

internal class IronSourceBanner() : BannerAd() {
    private companion object {
        /**
         * This set lives in the companion object, so every `IronSourceBanner` shares it. An id
         * stays in it from a successful `loadInternal` call until `unloadInternal`.
         */
        private val usedInstanceIds = mutableSetOf<String>()

        fun getUsedInstanceIds(): MutableSet<String> {
            return IronSourceBanner.usedInstanceIds
        }
    }

    private var bannerView: ISDemandOnlyBannerLayout? = null

    private var instanceId: String? = null

    override fun loadInternal(activity: Activity, adId: String, size: BannerSize, position: CollapsibleBannerOptions.CollapsiblePosition?, waterfallId: String): Boolean {
        val initAndExtractResult = IronSourceHelper.initAndExtractInstanceId(activity, adId)
        // An `Error` result from the helper is reported with its message and nothing is claimed.
        return when (initAndExtractResult) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(initAndExtractResult.message)
                false
            }
            is ActionResult.Success -> {
                val instanceId = initAndExtractResult.value
                val usedInstanceIds = getUsedInstanceIds()
                // A second load with an id that is still claimed fails. For example, if one banner
                // loaded "5" and was not unloaded, another banner asking for "5" is rejected here.
                if (usedInstanceIds.contains(instanceId)) {
                    notifyListenerThatAdFailedToLoad("ironSource banner ad already in use for instanceId: $instanceId")
                    false
                } else {
                    // Only BANNER and RECTANGLE are supported. An unsupported size returns before
                    // the id is claimed, so the shared set does not change.
                    val adSize = when (size) {
                        BannerSize.Banner320x53, BannerSize.Banner320x50 -> {
                            ISBannerSize.BANNER
                        }
                        BannerSize.Banner300x250 -> {
                            ISBannerSize.RECTANGLE
                        }
                        else -> {
                            notifyListenerThatAdFailedToLoad("unsupported size")
                            return false
                        }
                    }
                    setBannerView(IronSource.createBannerForDemandOnly(activity, adSize))
                    getBannerView()?.setBannerDemandOnlyListener(createListener())
                    // The id is stored and claimed before the load starts, so `unloadInternal` can
                    // release it even if the load later fails.
                    this.instanceId = instanceId
                    usedInstanceIds.add(instanceId)
                    IronSource.loadISDemandOnlyBanner(activity, getBannerView(), instanceId)
                    true
                }
            }
        }
    }

    /**
     * Destroys the banner and frees the id only if this object claimed one. The layout reference
     * itself is kept.
     */
    override fun unloadInternal() {
        instanceId?.let {
            IronSource.destroyISDemandOnlyBanner(it)
            getUsedInstanceIds().remove(it)
        }
        instanceId = null
    }

    override fun getBannerView(): ISDemandOnlyBannerLayout? {
        return this.bannerView
    }

    fun setBannerView(bannerView: ISDemandOnlyBannerLayout?) {
        this.bannerView = bannerView
    }

    private fun createListener(): ISDemandOnlyBannerListener = object : ISDemandOnlyBannerListener {
        override fun onBannerAdLoaded(instanceId: String?) {
            notifyListenerThatAdWasLoaded()
        }

        override fun onBannerAdLoadFailed(instanceId: String?, error: IronSourceError?) {
            notifyListenerThatAdFailedToLoad(error?.errorMessage)
        }

        // Clicks are reported as a click first and then as a pause.
        override fun onBannerAdClicked(instanceId: String?) {
            notifyListenerThatAdWasClicked()
            notifyListenerPauseForAd()
        }

        override fun onBannerAdShown(instanceId: String?) {
            // no-op
        }

        override fun onBannerAdLeftApplication(instanceId: String?) {
            // no-op
        }
    }
}
