/*
 * Loads and shows an Ogury opt-in video and maps its listener callbacks onto the base ad's
 * notifications. loadInternal gets the ad unit id via OguryHelper, builds the ad with its listener
 * and loads it; the outcome arrives later through onAdLoaded or onAdError. The shouldNotifyResume
 * flag is shared by showInternal, pause, resume and onAdClosed. show sets it, any pause or resume
 * clears it, and onAdClosed sends a fallback dismissal only while it is still set.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.OguryHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.ogury.core.OguryError
import com.ogury.ed.OguryOptinVideoAd
import com.ogury.ed.OguryOptinVideoAdListener
import com.ogury.ed.OguryReward

internal class OguryRewardedVideo : RewardedVideoAd() {

    private var rewardedVideo: OguryOptinVideoAd? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        when (val result = OguryHelper.initAndParseKey(activity.application, adId)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                return false
            }
            is ActionResult.Success -> {
                rewardedVideo = OguryOptinVideoAd(activity, result.value.adUnitId).also {
                    it.setListener(createRewardedVideoListener())
                    it.load()
                }
            }
        }
        return true
    }

    override fun showInternal(): Boolean {
        // Returns false when no ad exists or it is not loaded yet; the flag is set only right
        // before a real show().
        rewardedVideo?.let {
            if (it.isLoaded) {
                shouldNotifyResume = true
                it.show()
                return true
            }
        }
        return false
    }

    private var shouldNotifyResume = false

    /**
     * Clearing the flag here stops onAdClosed from sending the fallback dismissal once a pause has
     * happened.
     */
    internal override fun pause() {
        shouldNotifyResume = false
        super.pause()
    }

    internal override fun resume(activity: Activity) {
        shouldNotifyResume = false
        super.resume(activity)
    }

    private fun createRewardedVideoListener(): OguryOptinVideoAdListener {
        return object : OguryOptinVideoAdListener {
            override fun onAdLoaded() {
                notifyListenerThatAdWasLoaded()
            }

            override fun onAdError(exception: OguryError) {
                // Any Ogury error is reported as a load failure with the error's localized
                // message, whether it occurs during load or display.
                notifyListenerThatAdFailedToLoad(exception.localizedMessage)
            }

            override fun onAdClosed() {
                if (shouldNotifyResume) {
                    // Fallback dismissal notification when no pause/resume happened since the ad was shown
                    shouldNotifyResume = false
                    fallbackNotifyListenerThatAdWasDismissed()
                }
            }

            override fun onAdClicked() {
                notifyListenerThatAdWasClicked()
            }

            override fun onAdDisplayed() {
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onAdRewarded(reward: OguryReward) {
                notifyListenerThatUserEarnedIncentive(AATKitReward(reward.name, reward.value))
            }
        }
    }

    override fun unloadInternal() {
        rewardedVideo = null
    }
}
