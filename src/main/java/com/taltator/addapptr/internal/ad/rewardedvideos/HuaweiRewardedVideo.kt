/*
 * Wraps Huawei's rewarded ad in the RewardedVideoAd base class. loadInternal sets up HwAds,
 * creates a RewardAd for the ad ID and starts an asynchronous load, whose listener reports the
 * result back to the base class. showInternal shows the ad only once the RewardAd reports it is
 * loaded, and a status listener forwards the opening and reward events. rewardAd is the shared
 * state: pause and resume pass the lifecycle on to it, and unloadInternal destroys and clears it.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.reward.Reward
import com.huawei.hms.ads.reward.RewardAd
import com.huawei.hms.ads.reward.RewardAdLoadListener
import com.huawei.hms.ads.reward.RewardAdStatusListener
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.HuaweiHelper

internal class HuaweiRewardedVideo : RewardedVideoAd() {
    /**
     * Set by loadInternal and cleared by unloadInternal; every other method reaches it through
     * safe calls, so null simply means there is nothing to pause, resume or show.
     */
    private var rewardAd: RewardAd? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // SDK setup, the mute flag and the request options all run on every load, before the
        // RewardAd is created.
        HwAds.init(activity)
        HwAds.setVideoMuted(isMuteVideoAds)
        HuaweiHelper.setRequestOptions(config.network)
        val adParam = AdParam.Builder().build()
        rewardAd = RewardAd(activity, adId)
        rewardAd!!.loadAd(adParam, createRewardAdLoadListener())
        // True only means the request was started; success or failure arrives later through the
        // load listener.
        return true
    }

    override fun pause() {
        rewardAd?.pause()
        super.pause()
    }

    override fun resume(activity: Activity) {
        super.resume(activity)
        rewardAd?.resume()
    }

    public override fun showInternal(): Boolean {
        // A null ad counts as not loaded, so show before a load or after unload returns false.
        if (rewardAd?.isLoaded == true) {
            rewardAd!!.show(activity, createRewardAdStatusListener())
            return true
        }
        return false
    }

    public override fun unloadInternal() {
        rewardAd?.destroy()
        rewardAd = null
    }

    private fun createRewardAdLoadListener(): RewardAdLoadListener {
        return object : RewardAdLoadListener() {
            override fun onRewardedLoaded() {
                super.onRewardedLoaded()
                notifyListenerThatAdWasLoaded()
            }

            override fun onRewardAdFailedToLoad(i: Int) {
                // The numeric error code is passed on only as text, e.g. code 3 becomes "error
                // code 3".
                notifyListenerThatAdFailedToLoad("error code $i")
                super.onRewardAdFailedToLoad(i)
            }
        }
    }

    private fun createRewardAdStatusListener(): RewardAdStatusListener {
        return object : RewardAdStatusListener() {
            override fun onRewardAdOpened() {
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
                super.onRewardAdOpened()
            }

            override fun onRewarded(reward: Reward) {
                // The amount is turned into a string, e.g. an amount of 10 is reported as "10".
                notifyListenerThatUserEarnedIncentive(AATKitReward(reward.name, reward.amount.toString()))
                super.onRewarded(reward)
            }
        }
    }
}
