/*
 * Loads and shows a rewarded video through SuperAwesome's SAVideoAd, whose calls are all static
 * and so shared by every instance. Because of that, a companion flag lets only one instance hold a
 * load at a time: it is set when a load starts successfully and cleared when an instance holding a
 * placement is unloaded. loadInternal checks the flag, gets the placement id from the helper,
 * applies any configured options to the SDK, registers the listener and starts the load.
 * showInternal plays the stored placement when the SDK has an ad for it, and the listener maps SDK
 * events onto the base class notifications.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.SuperAwesomeOptions
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.SuperAwesomeHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper
import tv.superawesome.lib.sabumperpage.SABumperPage
import tv.superawesome.sdk.publisher.SAEvent
import tv.superawesome.sdk.publisher.SAInterface
import tv.superawesome.sdk.publisher.SAVideoAd

internal class SuperAwesomeRewardedVideo : RewardedVideoAd() {

    companion object {
        /**
         * Shared by all instances; while it is true, any other instance's load fails at once.
         */
        private var rewardedVideoInUse = false
    }

    /**
     * Set only when a load starts successfully; null means there is nothing to play or remove.
     */
    private var placementId: Int? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // Checked before the helper runs, so a second instance fails without touching the SDK.
        if (rewardedVideoInUse) {
            notifyListenerThatAdFailedToLoad("SuperAwesome rewarded video ad already in use")
            return false
        }
        when (val result = SuperAwesomeHelper.initAndExtractPlacementId(activity, adId)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                return false
            }
            is ActionResult.Success -> {
                // Set before the load result is known, and it stays true even if loading later
                // fails, until unload clears it.
                rewardedVideoInUse = true
                placementId = result.value
                SAVideoAd.setConfigurationProduction()
                // Each option is applied only when present; absent ones leave the SDK's static
                // settings as they were, possibly set by an earlier load.
                val superAwesomeOptions = AdNetworkConfigurationsHelper.getAdNetworkOptions()?.superAwesomeOptions
                superAwesomeOptions?.rewardedVideoOptionsOptions?.bumperPageCustomAppName?.let {
                    SABumperPage.overrideName(it)
                }
                superAwesomeOptions?.rewardedVideoOptionsOptions?.bumperPageLogo?.let {
                    SABumperPage.overrideLogo(it)
                }
                superAwesomeOptions?.rewardedVideoOptionsOptions?.parentalGateEnabled?.let {
                    SAVideoAd.setParentalGate(it)
                }
                superAwesomeOptions?.rewardedVideoOptionsOptions?.bumperPageEnabled?.let {
                    SAVideoAd.setBumperPage(it)
                }
                superAwesomeOptions?.rewardedVideoOptionsOptions?.orientation?.let {
                    when (it) {
                        SuperAwesomeOptions.Orientation.PORTRAIT -> SAVideoAd.setOrientationPortrait()
                        SuperAwesomeOptions.Orientation.LANDSCAPE -> SAVideoAd.setOrientationLandscape()
                        SuperAwesomeOptions.Orientation.ANY -> SAVideoAd.setOrientationAny()
                    }
                }
                superAwesomeOptions?.rewardedVideoOptionsOptions?.closeButtonState?.let {
                    when (it) {
                        SuperAwesomeOptions.CloseButtonState.ENABLED -> SAVideoAd.enableCloseButton()
                        SuperAwesomeOptions.CloseButtonState.DISABLED -> SAVideoAd.disableCloseButton()
                        SuperAwesomeOptions.CloseButtonState.ENABLED_NO_DELAY -> SAVideoAd.enableCloseButtonNoDelay()
                    }
                }
                superAwesomeOptions?.rewardedVideoOptionsOptions?.closeButtonAtEnd?.let {
                    SAVideoAd.setCloseAtEnd(it)
                }
                superAwesomeOptions?.rewardedVideoOptionsOptions?.smallClickEnabled?.let {
                    SAVideoAd.setSmallClick(it)
                }
                superAwesomeOptions?.rewardedVideoOptionsOptions?.closeButtonWarningEnabled?.let {
                    SAVideoAd.setCloseButtonWarning(it)
                }
                // The listener is registered before load so the load events reach this instance;
                // being static, it replaces any earlier listener.
                SAVideoAd.setListener(createSAInterface())
                SAVideoAd.load(result.value, activity)
                return true
            }
        }
    }

    override fun showInternal(): Boolean {
        val placementId = placementId
        // A local copy of the property is taken so the null check smart-casts it for the SDK
        // calls.
        if (placementId != null && SAVideoAd.hasAdAvailable(placementId)) {
            SAVideoAd.play(placementId, activity)
            // Pause and shown are reported right after play is called, not from an SDK event.
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
            return true
        }
        return false
    }

    override fun unloadInternal() {
        // Only an instance that holds a placement clears the flag and removes its ad; a second
        // unload finds null and only resets the field.
        val placementId = placementId
        if (placementId != null) {
            rewardedVideoInUse = false
        }
        if (placementId != null) {
            SAVideoAd.removeAd(placementId)
        }
        this.placementId = null
    }

    private fun createSAInterface(): SAInterface {
        return SAInterface { _, event ->
            when (event) {
                SAEvent.adLoaded -> notifyListenerThatAdWasLoaded()
                SAEvent.adFailedToLoad -> notifyListenerThatAdFailedToLoad("Failed to Load")
                SAEvent.adClicked -> notifyListenerThatAdWasClicked()
                SAEvent.adFailedToShow -> notifyListenerThatAdFailedToLoad("Failed to Show")
                SAEvent.adEnded -> notifyListenerThatUserEarnedIncentive(null)
                SAEvent.adEmpty -> notifyListenerThatAdFailedToLoad("Ad Empty response.")
                else -> {
                }
            }
        }
    }
}
