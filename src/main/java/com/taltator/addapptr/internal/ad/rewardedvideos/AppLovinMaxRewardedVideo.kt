/*
 * Loads and shows an AppLovin MAX rewarded ad, taking an SDK key and an ad unit id from the
 * colon-separated ad id. loadInternal applies privacy and mute settings to the SDK instance and
 * claims the unit id through AppLovinMaxHelper, so two instances cannot load the same unit at
 * once. It then starts the load with a listener that forwards MAX callbacks to the notifyListener
 * methods. unloadInternal releases the claim and destroys the ad. waitingForRewardCallback stays
 * true from a started load until unload, while the reward callback may still arrive.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.AppLovinMaxHelper
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.Logger

internal class AppLovinMaxRewardedVideo : RewardedVideoAd() {

    private var rewardedAd: MaxRewardedAd? = null
    private var adUnitId: String? = null
    /**
     * While true, shouldClearInteractionListener returns false.
     */
    private var waitingForRewardCallback = false

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // At least two parts are required: "key:unit" gives SDK key "key" and unit "unit", "key"
        // alone goes to the warning branch, and any further parts are ignored.
        val props =
            adId.split(":").toTypedArray()
        if (props.size >= 2) {
            val sdkKey = props[0]
            val adUnitId = props[1]

            val isAgeRestrictedUser = ChildNetworkStopList.isChildDirected
            // The age-restricted flag is read from ChildNetworkStopList on every load, so a change
            // there takes effect on the next load.
            AppLovinPrivacySettings.setIsAgeRestrictedUser(isAgeRestrictedUser, activity)
            val sdk = AppLovinSdk.getInstance(sdkKey, AppLovinSdkSettings(activity), activity)
            sdk.mediationProvider = "max"

            //set video ad muting based on setting
            sdk.settings.isMuted = isMuteVideoAds

            val canAdBeLoaded = AppLovinMaxHelper.addUnitIdInUse(adUnitId)
            // A false result means the unit id is already claimed, and the load is reported as
            // failed at once.
            if (!canAdBeLoaded) {
                notifyListenerThatAdFailedToLoad("adUnitId already in use")
                return false
            }
            // Kept only once claimed, so unload releases only an id this instance holds.
            this.adUnitId = adUnitId

            val maxRewardedAd = MaxRewardedAd.getInstance(adUnitId, sdk, activity)
            maxRewardedAd.setListener(createMaxRewardedAdListener())
            // loadAd is asynchronous and rewardedAd is assigned right after it, so showInternal
            // can see a non-null ad whose isReady is still false.
            maxRewardedAd.loadAd()
            rewardedAd = maxRewardedAd
            waitingForRewardCallback = true
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN,
                    Logger.formatMessage(
                        AppLovinMaxRewardedVideo::class.java,
                        "Not enough arguments for AppLovinMax config! Check your network key configuration."
                    )
                )
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            return false
        }
        return true
    }

    override fun showInternal(): Boolean {
        // isReady covers a load that has started but not finished, or one that failed.
        if (rewardedAd == null || !rewardedAd!!.isReady) {
            return false
        }
        rewardedAd!!.showAd()
        return true
    }

    override fun unloadInternal() {
        if (adUnitId != null) {
            AppLovinMaxHelper.removeUnitIdInUse(adUnitId!!)
        }

        // Destroying and nulling the ad makes showInternal return false until a new load.
        rewardedAd?.destroy()
        rewardedAd = null

        waitingForRewardCallback = false
    }

    private fun createMaxRewardedAdListener() = object : MaxRewardedAdListener {
        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            notifyListenerThatUserEarnedIncentive(
                AATKitReward(
                    reward.label,
                    reward.amount.toString()
                )
            )
            // The reward is delivered first; clearing interactionListener is posted to handler, so
            // it runs after this callback has returned.
            handler.post {
                // remove the listener once the reward has been delivered
                interactionListener = null
            }
        }

        override fun onAdLoaded(ad: MaxAd) {
            notifyListenerThatAdWasLoaded()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
        }

        override fun onAdClicked(ad: MaxAd) {
            notifyListenerThatAdWasClicked()
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            notifyListenerThatAdFailedToLoad(error.message)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        }

        override fun onAdHidden(ad: MaxAd) {
        }

        override fun onRewardedVideoStarted(ad: MaxAd) {
            // do nothing for now
        }

        override fun onRewardedVideoCompleted(ad: MaxAd) {
            // do nothing for now
        }
    }

    /**
     * Returns false from a started load until unload, the window in which onUserRewarded may still
     * fire.
     */
    override fun shouldClearInteractionListener(): Boolean = !waitingForRewardCallback

}
