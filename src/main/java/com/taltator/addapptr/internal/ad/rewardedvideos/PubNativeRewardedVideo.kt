/*
 * Loads and shows a PubNative HyBid rewarded ad and maps its callbacks onto the base ad's
 * notifications. loadInternal gets the zone id and registers it with PubNativeHelper as in use;
 * only then does it create and load the ad. unloadInternal destroys the ad and releases the zone
 * id again. shouldNotifyResume is set when the ad opens, cleared by pause or resume, and checked
 * in onRewardedClosed to decide whether a fallback dismissal is sent.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.PubNativeHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger
import net.pubnative.lite.sdk.rewarded.HyBidRewardedAd

internal class PubNativeRewardedVideo : RewardedVideoAd() {

    /**
     * Kept so unloadInternal releases the same zone id that loadInternal registered; it stays null
     * if registration failed.
     */
    private var zoneIdForRV: String? = null
    private var rewardedAd: HyBidRewardedAd? = null
    private var shouldNotifyResume = false

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        when (val result = PubNativeHelper.initAndExtractZoneId(activity.application, adId)) {
            is ActionResult.Error -> {
                // An init failure is only logged; no failure notification is sent before false is
                // returned.
                Logger.error(PubNativeRewardedVideo::class.java, "Failed to initialize PubNative library: ${result.message}")
                return false
            }
            is ActionResult.Success -> {
                // If the zone id cannot be marked in use, false is returned without creating an ad
                // or notifying the listener.
                when (PubNativeHelper.addZoneIdInUse(result.value)) {
                    is ActionResult.Error -> {
                        return false
                    }
                    is ActionResult.Success -> {
                        zoneIdForRV = result.value
                        rewardedAd = HyBidRewardedAd(activity, result.value, createHyBidRewardedAdListener()).also {
                            it.load()
                        }
                    }
                }
            }
        }
        return true
    }

    internal override fun pause() {
        shouldNotifyResume = false
        super.pause()
    }

    internal override fun resume(activity: Activity) {
        shouldNotifyResume = false
        super.resume(activity)
    }

    override fun showInternal(): Boolean {
        rewardedAd?.let {
            if (it.isReady) {
                it.show()
                return true
            }
        }
        return false
    }

    private fun createHyBidRewardedAdListener(): HyBidRewardedAd.Listener {
        return object : HyBidRewardedAd.Listener {
            override fun onRewardedLoaded() {
                notifyListenerThatAdWasLoaded()
            }

            override fun onRewardedLoadFailed(error: Throwable) {
                notifyListenerThatAdFailedToLoad("error code: ${error.localizedMessage}")
            }

            override fun onRewardedClick() {
                notifyListenerThatAdWasClicked()
            }

            override fun onRewardedOpened() {
                // Set only once the ad has actually opened, so a close without a prior open sends
                // no fallback dismissal.
                shouldNotifyResume = true
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onRewardedClosed() {
                if (shouldNotifyResume) {
                    // Fallback dismissal notification when no pause/resume happened since the ad was opened
                    shouldNotifyResume = false
                    fallbackNotifyListenerThatAdWasDismissed()
                }
            }

            override fun onReward() {
                // This callback carries no reward name or amount, so the incentive is reported
                // with a null reward.
                notifyListenerThatUserEarnedIncentive(null)
            }
        }
    }

    override fun unloadInternal() {
        rewardedAd?.destroy()
        zoneIdForRV?.let {
            PubNativeHelper.removeZoneIdInUse(it)
        }
    }
}
