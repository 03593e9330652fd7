/*
 * Adapts the SuperAwesome banner SDK: loadInternal resolves a placement id for adId, creates an
 * SABannerAd, applies the production configuration and any banner options from the shared network
 * options, then requests the ad. The banner lives in saBanner between load and unloadInternal, and
 * getBannerView returns it directly. One SAInterface callback turns SDK events into BannerAd
 * notifications; on adLoaded it also starts playback in the current activity before reporting the
 * load.
 */
package com.taltator.addapptr.internal.ad.banners

import android.app.Activity
import android.view.View
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.SuperAwesomeOptions
import com.taltator.addapptr.internal.ad.BannerAd
import com.taltator.addapptr.internal.ad.networkhelpers.SuperAwesomeHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper
import tv.superawesome.lib.sabumperpage.SABumperPage
import tv.superawesome.sdk.publisher.SABannerAd
import tv.superawesome.sdk.publisher.SAEvent
import tv.superawesome.sdk.publisher.SAInterface

internal class SuperAwesomeBanner : BannerAd() {

    private var saBanner: SABannerAd? = null

    override fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        position: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String,
    ): Boolean {
        // On Success, result.value is the placement id handed to load() at the end of this branch.
        val result = SuperAwesomeHelper.initAndExtractPlacementId(activity, adId)
        return when (result) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                false
            }
            is ActionResult.Success -> {
                val banner = SABannerAd(activity)
                saBanner = banner
                // The listener is set before configuration and load, so every event raised by the
                // load reaches createSAInterface.
                banner.setListener(createSAInterface())
                saBanner?.setConfigurationProduction()

                // Each option is optional: when the options object, its bannerOptions or a single
                // field is null, that setting is skipped and the SDK default stays.
                val superAwesomeOptions: SuperAwesomeOptions? =
                    AdNetworkConfigurationsHelper.getAdNetworkOptions()?.superAwesomeOptions
                superAwesomeOptions?.bannerOptions?.parentalGateEnabled?.let {
                    saBanner?.setParentalGate(
                        it
                    )
                }
                superAwesomeOptions?.bannerOptions?.bumperPageEnabled?.let {
                    saBanner?.setBumperPage(
                        it
                    )
                }
                // The name and logo overrides are called on SABumperPage itself, not on saBanner.
                superAwesomeOptions?.bannerOptions?.bumperPageCustomAppName?.let {
                    SABumperPage.overrideName(
                        it
                    )
                }
                superAwesomeOptions?.bannerOptions?.bumperPageLogo?.let {
                    SABumperPage.overrideLogo(
                        it
                    )
                }
                // true selects a transparent background, false a gray one; null leaves the SDK
                // default.
                superAwesomeOptions?.bannerOptions?.isBackgroundTransparent?.let {
                    when (it) {
                        true -> {
                            saBanner?.setColorTransparent()
                        }
                        false -> {
                            saBanner?.setColorGray()
                        }
                    }
                }

                saBanner?.load(result.value)
                true
            }
        }
    }

    override fun unloadInternal() {
        // Clearing the listener first stops further SDK events from reaching this adapter's notify
        // methods during and after close().
        saBanner?.setListener(null)
        saBanner?.close()
        saBanner = null
    }

    private fun createSAInterface(): SAInterface {
        // Only load, failure, empty and click events are handled; every other SAEvent is ignored.
        return SAInterface { _, event ->
            when (event) {
                SAEvent.adLoaded -> {
                    // The banner is played as soon as it loads, in the activity held by BannerAd,
                    // and only then is the load reported.
                    saBanner?.play(activity)
                    notifyListenerThatAdWasLoaded()
                }
                // adFailedToLoad carries no message, so null is passed on; adEmpty gets a fixed
                // message instead.
                SAEvent.adFailedToLoad -> notifyListenerThatAdFailedToLoad(null)
                SAEvent.adEmpty -> notifyListenerThatAdFailedToLoad("Ad Empty response.")
                SAEvent.adClicked -> {
                    notifyListenerPauseForAd()
                    notifyListenerThatAdWasClicked()
                }
                else -> {}
            }
        }
    }

    override fun getBannerView(): View? {
        return saBanner
    }
}
