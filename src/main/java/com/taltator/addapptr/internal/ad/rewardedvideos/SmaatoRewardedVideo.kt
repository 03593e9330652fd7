/*
 * Loads and shows a Smaato rewarded interstitial and maps its event callbacks onto the base ad's
 * notifications. loadInternal gets the ad space id through SmaatoHelper and passes it with a new
 * listener to RewardedInterstitial.loadAd. No ad object exists until onAdLoaded hands one back and
 * stores it for showInternal. unloadInternal drops both the listener and the stored ad.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.SmaatoHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.smaato.sdk.rewarded.EventListener
import com.smaato.sdk.rewarded.RewardedError
import com.smaato.sdk.rewarded.RewardedInterstitial
import com.smaato.sdk.rewarded.RewardedInterstitialAd
import com.smaato.sdk.rewarded.RewardedRequestError

internal class SmaatoRewardedVideo : RewardedVideoAd() {

    /**
     * Held in a field while the load is pending; assigned just before loadAd and cleared in
     * unloadInternal.
     */
    private var rewardevEventListener: EventListener? = null
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        when (val result = SmaatoHelper.initAndExtractAdSpaceId(adId, this.activity.application)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                return false
            }
            is ActionResult.Success -> {
                rewardevEventListener = createRewardedEventListener()
                // The non-null assertion cannot fail, because the field was assigned on the line
                // above.
                RewardedInterstitial.loadAd(result.value, rewardevEventListener!!)
            }
        }
        return true
    }

    override fun showInternal(): Boolean {
        rewardedInterstitialAd?.showAd()
        return true
    }

    private fun createRewardedEventListener(): EventListener {
        return object : EventListener {
            override fun onAdLoaded(interstitial: RewardedInterstitialAd) {
                // Storing the delivered ad here is the only way showInternal gets something to
                // show.
                rewardedInterstitialAd = interstitial
                notifyListenerThatAdWasLoaded()
            }

            override fun onAdFailedToLoad(exception: RewardedRequestError) {
                // Request failures and later ad errors both reach the listener as load failures,
                // using the error's string form.
                notifyListenerThatAdFailedToLoad(exception.rewardedError.toString())
            }

            override fun onAdError(interstitial: RewardedInterstitialAd, exception: RewardedError) {
                notifyListenerThatAdFailedToLoad(exception.toString())
            }

            override fun onAdStarted(interstitial: RewardedInterstitialAd) {
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onAdTTLExpired(ad: RewardedInterstitialAd) {
            }

            override fun onAdClicked(interstitial: RewardedInterstitialAd) {
                notifyListenerThatAdWasClicked()
            }

            /**
             * Smaato's reward callback gives no reward details, so a null reward is passed.
             */
            override fun onAdReward(ad: RewardedInterstitialAd) {
                notifyListenerThatUserEarnedIncentive(null)
            }

            override fun onAdClosed(ad: RewardedInterstitialAd) {
            }
        }
    }

    override fun unloadInternal() {
        rewardevEventListener = null
        rewardedInterstitialAd?.let {
            rewardedInterstitialAd = null
        }
    }
}
