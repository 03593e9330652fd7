/*
 * Loads and shows an AppLovin incentivized interstitial whose ad id is either an SDK key alone or
 * an SDK key and a zone id joined by a colon. A zone id is claimed through AppLovinHelper so that
 * two instances cannot preload the same zone. Ads without a zone share one process-wide slot kept
 * in the companion object. Preloading reports through a load listener, show attaches reward and
 * click listeners, and unloadInternal releases whichever claim this instance holds.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.AppLovinHelper

internal class AppLovinRewardedVideo() : RewardedVideoAd() {

    private var ad: AppLovinAd? = null
    private var zoneId: String? = null
    private var myIncent: AppLovinIncentivizedInterstitial? = null
    /**
     * Set on the first click so later clicks on this instance are not reported again; no code in
     * this class resets it.
     */
    private var adWasClicked = false
    /**
     * Records that this instance is the one that set the shared no-zone flag, so unload clears
     * that flag only for its owner.
     */
    private var holdsSlotWithoutZoneId = false

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {

        // networkKey can be either just AppLovin sdk_key or sdk_key:zone_id, where zone_id
        // allow the use of multiple AppLovin incentivized rewarded videos
        val keys =
            adId.split(":").toTypedArray()
        val zoneId: String?
        val sdkKey: String
        if (keys.size >= 2) {
            sdkKey = keys[0]
            zoneId = keys[1]
        } else {
            sdkKey = keys[0]
            zoneId = null
        }

        val sdk = AppLovinSdk.getInstance(sdkKey, AppLovinSdkSettings(activity), activity)

        //set video ad muting based on setting
        sdk.settings.isMuted = isMuteVideoAds

        if (zoneId != null) {
            // A false result means another instance already holds this zone, so the load fails
            // before an interstitial is created for it.
            val canAdBeLoaded = AppLovinHelper.addZoneIdInUse(zoneId)
            if (!canAdBeLoaded) {
                notifyListenerThatAdFailedToLoad("zoneId already in use")
                return false
            }
            // Kept only once claimed, so unload releases only a zone this instance holds.
            this.zoneId = zoneId

            myIncent = AppLovinIncentivizedInterstitial.create(zoneId, sdk)
        } else {
            myIncent = AppLovinIncentivizedInterstitial.create(sdk)

            // without zoneId only one AppLovin incentivized rewarded video can be used at one time
            if (usedRewardedVideoWithoutZoneId) {
                val errorMessage = "AppLovin rewarded video is already used without zoneId"
                notifyListenerThatAdFailedToLoad(errorMessage)
                return false
            }
            usedRewardedVideoWithoutZoneId = true
            holdsSlotWithoutZoneId = true
            myIncent = AppLovinIncentivizedInterstitial.create(sdk)
        }
        // Preloading is asynchronous, so true only means it started; the result arrives through
        // the load listener.
        myIncent?.preload(createAdLoadListener())
        return true
    }

    public override fun showInternal(): Boolean {
        // Showing depends only on myIncent existing, and myIncent is set during load before
        // preloading finishes.
        if (myIncent != null) {
            myIncent?.show(
                activity,
                createRewardListener(),
                null,
                null,
                createAdClickListener()
            )
            // The pause and shown notifications are sent right after show is called, not from an
            // SDK display callback.
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
            return true
        }
        return false
    }

    public override fun unloadInternal() {
        if (zoneId != null) {
            AppLovinHelper.removeZoneIdInUse(zoneId!!)
        } else if (holdsSlotWithoutZoneId) {
            // Frees the shared slot so another instance can load without a zone id.
            usedRewardedVideoWithoutZoneId = false
            holdsSlotWithoutZoneId = false
        }
    }

    private fun createAdLoadListener(): AppLovinAdLoadListener {
        val listener: AppLovinAdLoadListener = object : AppLovinAdLoadListener {
            override fun adReceived(receivedAd: AppLovinAd) {
                ad = receivedAd
                notifyListenerThatAdWasLoaded()
            }

            override fun failedToReceiveAd(errorCode: Int) {
                notifyListenerThatAdFailedToLoad("error code $errorCode")
            }
        }
        return listener
    }

    private fun createAdClickListener(): AppLovinAdClickListener {
        return AppLovinAdClickListener {
            if (!adWasClicked) { // prevent from multiple notifying
                adWasClicked = true
                notifyListenerThatAdWasClicked()
            }
        }
    }

    private fun createRewardListener(): AppLovinAdRewardListener {
        return object : AppLovinAdRewardListener {
            override fun userRewardVerified(ad: AppLovinAd?, map: Map<String, String>?) {
                // When a map is given, its currency and amount entries become the reward, and a
                // missing entry becomes the text "null" through toString; a null map sends a null
                // reward.
                notifyListenerThatUserEarnedIncentive(
                    map?.let{ AATKitReward(it["currency"].toString(), it["amount"].toString())}
                )
            }

            /**
             * Over-quota, rejected and failed-validation results are ignored, so no incentive is
             * reported in those cases.
             */
            override fun userOverQuota(ad: AppLovinAd?, map: Map<String, String>?) {}
            override fun userRewardRejected(ad: AppLovinAd?, map: Map<String, String>?) {}
            override fun validationRequestFailed(appLovinAd: AppLovinAd, i: Int) {}
        }
    }

    companion object {
        /**
         * Shared by all instances in the process; set by the first load without a zone id and
         * cleared only by that instance's unload.
         */
        private var usedRewardedVideoWithoutZoneId = false // only one rewardedVideo without zoneId can be used
    }
}
