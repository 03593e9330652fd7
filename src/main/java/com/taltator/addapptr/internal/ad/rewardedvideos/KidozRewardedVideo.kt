/*
 * Loads and shows a Kidoz rewarded ad on top of FullscreenAd. loadInternal initialises Kidoz
 * through KidozHelper and, on success, starts RewardedAd.load with a callback. The loaded
 * RewardedAd reaches this object only through onAdLoaded, which stores it in kidozRewardedVideo.
 * showInternal shows only that stored ad, and only while it reports loaded. The callback also
 * forwards show, failure and reward events, and unloadInternal just drops the reference.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.KidozHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.kidoz.sdk.api.ads.fullscreen.rewarded.RewardedAd
import com.kidoz.sdk.api.ads.fullscreen.rewarded.RewardedAdCallback
import com.kidoz.sdk.api.general.KidozError

internal class KidozRewardedVideo : FullscreenAd() {
    /**
     * Null until onAdLoaded delivers an ad, or if it delivers null; cleared by unloadInternal.
     */
    private var kidozRewardedVideo: RewardedAd? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // If initialisation returns an Error, it is reported as a load failure and no load request
        // is made.
        return when (val result = KidozHelper.initialize(activity, adId)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                false
            }
            is ActionResult.Success -> {
                RewardedAd.load(activity, createRewardedAdCallback())
                // True only means the request was started; the result arrives through onAdLoaded
                // or onAdFailedToLoad.
                true
            }
        }
    }

    public override fun showInternal(): Boolean {
        // If no ad is stored, or the stored ad is not loaded, the method returns false without
        // showing anything.
        val rewardedVideo = kidozRewardedVideo?.takeIf { it.isLoaded }
            ?: return false
        rewardedVideo.show()
        return true
    }

    public override fun unloadInternal() {
        kidozRewardedVideo = null
    }

    private fun createRewardedAdCallback(): RewardedAdCallback {
        return object : RewardedAdCallback {
            override fun onAdLoaded(ad: RewardedAd?) {
                // The ad is stored before the load is reported, so it is already in place when the
                // load notification goes out.
                kidozRewardedVideo = ad
                notifyListenerThatAdWasLoaded()
            }

            override fun onAdFailedToLoad(e: KidozError?) {
                // When the error is null, a fixed fallback message is used.
                notifyListenerThatAdFailedToLoad(e?.message ?: "Kidoz load failed")
            }

            override fun onAdFailedToShow(e: KidozError?) {
                notifyListenerThatAdFailedToLoad(e?.message ?: "Kidoz load failed")
            }

            override fun onAdClosed(ad: RewardedAd?) {
            }

            override fun onAdShown(ad: RewardedAd?) {
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onRewardReceived() {
                // This callback carries no reward details, so the incentive is reported with null.
                notifyListenerThatUserEarnedIncentive(null)
            }

            override fun onAdImpression() {
            }
        }
    }
}
