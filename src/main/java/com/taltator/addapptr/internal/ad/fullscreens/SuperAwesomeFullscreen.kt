/*
 * Wraps the SuperAwesome SDK's static interstitial API as a FullscreenAd. loadInternal initializes
 * through SuperAwesomeHelper, applies the optional interstitial settings, registers an event
 * callback and starts loading. showInternal plays the stored placement once the SDK reports it
 * available. SDK events pass through onSAEvent into the base class's listener notifications. A
 * companion flag shared by every instance allows only one load at a time: a successful setup sets
 * it, and unloading the instance that holds a placement clears it.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity

import com.taltator.addapptr.SuperAwesomeOptions
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.SuperAwesomeHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper

import tv.superawesome.lib.sabumperpage.SABumperPage
import tv.superawesome.sdk.publisher.SAEvent
import tv.superawesome.sdk.publisher.SAInterface
import tv.superawesome.sdk.publisher.SAInterstitialAd

internal class SuperAwesomeFullscreen : FullscreenAd() {

    companion object {
        /**
         * Shared by all instances; true from a successful setup in loadInternal until
         * unloadInternal runs on the instance that holds a placementId.
         */
        private var fullscreenInUse = false
    }

    /**
     * Placement returned by the helper. Non-null means this instance owns fullscreenInUse, and
     * showInternal does nothing while it is null.
     */
    private var placementId: Int? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // Rejecting here leaves placementId null, so a later unloadInternal on this instance does
        // not clear the flag held by the other load.
        if (fullscreenInUse) {
            // There might be only one interstitial loaded at a time
            notifyListenerThatAdFailedToLoad("SuperAwesome fullscreen ad already in use")
            return false
        }

        return when (val result = SuperAwesomeHelper.initAndExtractPlacementId(activity, adId)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                false
            }

            is ActionResult.Success -> {
                // The flag is taken only on success; an Error result leaves it free for the next
                // attempt.
                fullscreenInUse = true
                placementId = result.value

                SAInterstitialAd.setConfigurationProduction()

                val superAwesomeOptions = AdNetworkConfigurationsHelper.getAdNetworkOptions()?.superAwesomeOptions
                val interstitialOptions = superAwesomeOptions?.interstitialAdOptions

                // Each option is applied only when configured, and a null value skips its setter.
                // These are static calls on the SDK class, so they are not tied to this instance.
                interstitialOptions?.bumperPageCustomAppName?.let { SABumperPage.overrideName(it) }
                interstitialOptions?.bumperPageLogo?.let { SABumperPage.overrideLogo(it) }
                interstitialOptions?.parentalGateEnabled?.let {  SAInterstitialAd.setParentalGate(it) }
                interstitialOptions?.bumperPageEnabled?.let { SAInterstitialAd.setBumperPage(it) }
                interstitialOptions?.orientation?.let {
                    when (it) {
                        SuperAwesomeOptions.Orientation.PORTRAIT -> SAInterstitialAd.setOrientationPortrait()
                        SuperAwesomeOptions.Orientation.LANDSCAPE -> SAInterstitialAd.setOrientationLandscape()
                        SuperAwesomeOptions.Orientation.ANY -> SAInterstitialAd.setOrientationAny()
                    }
                }
                interstitialOptions?.closeButtonState?.let {
                    when (it) {
                        SuperAwesomeOptions.CloseButtonState.ENABLED -> SAInterstitialAd.enableCloseButton()
                        SuperAwesomeOptions.CloseButtonState.ENABLED_NO_DELAY -> SAInterstitialAd.enableCloseButtonNoDelay()
                        else -> {}
                    }
                }

                // The listener is registered before load so the loaded or failed event from this
                // request reaches onSAEvent. Returning true means the request started, not that an
                // ad arrived.
                SAInterstitialAd.setListener(createSAInterface())
                SAInterstitialAd.load(result.value, activity)
                true
            }
        }
    }

    override fun unloadInternal() {
        // Only the instance that set the flag holds a placementId, so unloading a rejected
        // instance cannot free another instance's slot.
        if (placementId != null) {
            fullscreenInUse = false
        }
        placementId = null
    }

    override fun showInternal(): Boolean {
        placementId?.let {
            // Returns false when nothing was loaded or the SDK has no ad ready for the placement,
            // for example before adLoaded arrives.
            if (SAInterstitialAd.hasAdAvailable(it)) {
                SAInterstitialAd.play(it, activity)
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
                return true
            }
        }
        return false
    }

    /**
     * The placementId argument is unused, and every event is attributed to this instance. A show
     * failure is reported through the failed-to-load notification, and unlisted events notify
     * nothing.
     */
    private fun onSAEvent(placementId: Int, event: SAEvent?) {
        when (event) {
            SAEvent.adLoaded -> notifyListenerThatAdWasLoaded()
            SAEvent.adFailedToLoad -> notifyListenerThatAdFailedToLoad("Failed to Load")
            SAEvent.adEmpty -> notifyListenerThatAdFailedToLoad("Ad Empty response.")
            SAEvent.adFailedToShow -> notifyListenerThatAdFailedToLoad("Failed to Show")
            SAEvent.adClicked -> notifyListenerThatAdWasClicked()
            else -> {}
        }

    }

    private fun createSAInterface(): SAInterface {
        return SAInterface { placementId, event -> onSAEvent(placementId, event) }
    }
}
