/*
 * Loads and shows a Bluestack rewarded video from an adId of the form appId:placementId.
 * loadInternal initializes the SDK through BluestackHelper, reserves the placement id in the
 * helper so one ad at a time holds it, and starts the load. The SDK then reports back through the
 * listener, which forwards each event to the RewardedVideoAd notify methods. showInternal plays
 * the video only once the SDK says it is ready, and unloadInternal releases the SDK object and
 * gives the placement id back to the helper.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.soltebex.MAdvertiseRewardedVideo
import com.soltebex.listener.MAdvertiseRewardedVideoListener
import com.soltebex.models.MAdvertiseVideoReward

internal class BluestackRewardedVideo : RewardedVideoAd() {

    /**
     * Set only after the helper accepts the reservation, so unloadInternal releases an id this
     * instance actually holds and never one reserved by another ad.
     */
    private var placementId: String? = null
    private var mAdvertiseRewardedVideo: MAdvertiseRewardedVideo? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // For "123:abc" this gives appId "123" and placementId "abc". Any parts after the second
        // are ignored, and an adId without a colon yields one part and fails below.
        val adIdArguments = adId.split(":")
        if (adIdArguments.size < 2) {
            Logger.w(BluestackRewardedVideo::class.java, "Not enough arguments for Bluestack config! Check your network key configuration.")

            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            return false
        }

        try {
            val appId = adIdArguments[0]
            val placementId = adIdArguments[1]

            val bluestackHelper = BluestackHelper
            val result = bluestackHelper.initialize(activity, appId)
            if (!result) {
                notifyListenerThatAdFailedToLoad("Failed to initialise Bluestack SDK")
                return false
            }

            // The example above becomes "/123/abc".
            val fullPlacementId = "/%s/%s".format(appId, placementId)

            val preferences = bluestackHelper.createMngPreference(activity, targetingInformation)

            // A false result means the placement id is already reserved, so loading stops before
            // any SDK ad object is created.
            if (!bluestackHelper.addPlacementIdInUse(placementId)) {
                notifyListenerThatAdFailedToLoad("placementId $placementId is already in use")
                return false
            }
            this.placementId = placementId

            val ad = MAdvertiseRewardedVideo(activity)
            ad.setPlacementId(fullPlacementId)
            ad.setRewardedVideoListener(createMAdvertiseRewardedVideoListener())
            ad.loadRewardedVideo(preferences)

            mAdvertiseRewardedVideo = ad

            return true
        } catch (e: Exception) {
            notifyListenerThatAdFailedToLoad(e.message)
            return false
        }
    }

    /**
     * Returns what showRewardedVideo reports when the video is ready, and false when nothing was
     * loaded or the video is not ready yet.
     */
    public override fun showInternal(): Boolean = mAdvertiseRewardedVideo?.let {
        if (it.isRewardedVideoReady) {
            it.showRewardedVideo()
        } else {
            false
        }
    } ?: false


    public override fun unloadInternal() {
        mAdvertiseRewardedVideo?.releaseMemory()
        mAdvertiseRewardedVideo = null

        placementId?.let {
            BluestackHelper.removePlacementIdInUse(it)
            placementId = null
        }
    }

    private fun createMAdvertiseRewardedVideoListener() = object : MAdvertiseRewardedVideoListener {
        override fun onRewardedVideoAppeared() {
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
        }

        override fun onRewardedVideoLoaded() {
            notifyListenerThatAdWasLoaded()
        }

        override fun onRewardedVideoClicked() {
            notifyListenerThatAdWasClicked()
        }

        override fun onRewardedVideoError(exception: Exception) {
            notifyListenerThatAdFailedToLoad(exception.localizedMessage)
        }

        // A missing reward still counts as earned and is passed on as null; the amount is
        // converted to a string for AATKitReward.
        override fun onUserRewardEarned(reward: MAdvertiseVideoReward?) {
            if (reward != null) {
                notifyListenerThatUserEarnedIncentive(AATKitReward(reward.type, reward.amount.toString()))
            } else {
                notifyListenerThatUserEarnedIncentive(null)
            }
        }

        override fun onRewardedVideoClosed() {
        }
    }
}
