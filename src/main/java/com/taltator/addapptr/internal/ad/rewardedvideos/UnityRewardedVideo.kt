/*
 * Adapts Unity Ads rewarded videos to the RewardedVideoAd base, keyed by placement. loadInternal
 * asks UnityHelper to initialize and extract a placement id from adId. It then registers that id
 * as in use and calls UnityAds.load with a load listener. unloadInternal releases the registration
 * only when this instance recorded it. Show callbacks act only for the stored placementId.
 * waitingForRewardCallback is set when playback starts and cleared on completion, so
 * shouldClearInteractionListener returns false in between; the completion callback itself then
 * clears interactionListener through the handler.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.UnityHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

internal class UnityRewardedVideo : RewardedVideoAd() {

    /**
     * Compared with placementName in every show callback, so events for other placements are
     * dropped.
     */
    private var placementId: String? = null
    /**
     * Holds the Boolean returned by addPlacementIdInUse, and gates removePlacementIdInUse in
     * unloadInternal.
     */
    private var usedPlacementId: Boolean = false
    private var waitingForRewardCallback = false

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        when (val result = UnityHelper.initAndExtractPlacementId(adId, activity)) {
            is ActionResult.Success -> {
                placementId = result.value

                // A Success result carrying null skips this block and falls through to the
                // default-placement failure below.
                placementId?.let { placementId ->
                    when (val addPlacementIdResult = UnityHelper.addPlacementIdInUse(placementId)) {
                        is ActionResult.Success -> {
                            // An Error result fails the load here, before UnityAds.load is ever
                            // called.
                            usedPlacementId = addPlacementIdResult.value
                        }
                        is ActionResult.Error -> {
                            notifyListenerThatAdFailedToLoad(addPlacementIdResult.message)
                            return false
                        }
                    }
                    UnityAds.load(placementId, createIUnityAdsLoadListener())
                    // True means the request was issued; onUnityAdsAdLoaded or
                    // onUnityAdsFailedToLoad delivers the result.
                    return true
                }

                notifyListenerThatAdFailedToLoad("Unity Ads default placement is not initialized")
            }
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
            }
        }
        // Each failure path has already called notifyListenerThatAdFailedToLoad before reaching
        // this return.
        return false
    }

    override fun showInternal(): Boolean {
        // There is no readiness check here, so this always returns true and the outcome arrives
        // through the show listener.
        UnityAds.show(activity, placementId, createIUnityAdsShowListener())
        return true
    }

    override fun unloadInternal() {
        if (usedPlacementId) {
            // The !! holds because usedPlacementId is only set inside the block where placementId
            // was non-null.
            UnityHelper.removePlacementIdInUse(placementId!!)
            usedPlacementId = false
        }
    }

    private fun createIUnityAdsLoadListener(): IUnityAdsLoadListener {
        return object : IUnityAdsLoadListener {
            override fun onUnityAdsAdLoaded(placementName: String?) {
                notifyListenerThatAdWasLoaded()
            }

            override fun onUnityAdsFailedToLoad(placementName: String?, error: UnityAds.UnityAdsLoadError?, message: String?) {
                // Both parts are interpolated as they are, so a null error and message produce
                // "null, null".
                notifyListenerThatAdFailedToLoad("$error, $message")
            }
        }
    }

    private fun createIUnityAdsShowListener(): IUnityAdsShowListener {
        return object : IUnityAdsShowListener {
            override fun onUnityAdsShowStart(placementName: String) {
                if (placementId == placementName) {
                    notifyListenerPauseForAd()
                    notifyListenerThatAdIsShown()
                    waitingForRewardCallback = true
                }
            }

            override fun onUnityAdsShowClick(placementName: String) {
                if (placementId == placementName) notifyListenerThatAdWasClicked()
            }

            override fun onUnityAdsShowFailure(placementName: String, unityAdsShowError: UnityAds.UnityAdsShowError, message: String) {
            }

            override fun onUnityAdsShowComplete(placementName: String, unityAdsShowCompletionState: UnityAds.UnityAdsShowCompletionState) {
                if (placementId == placementName) {
                    // Only COMPLETED grants the reward; any other completion state still ends the
                    // wait below.
                    if (unityAdsShowCompletionState === UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                        notifyListenerThatUserEarnedIncentive(null)
                    }
                    waitingForRewardCallback = false
                    // The clearing is posted to handler rather than done inline, so it comes after
                    // the reward notification above.
                    handler.post { interactionListener = null }
                }
            }
        }
    }

    /**
     * Returns false between show start and show completion for this placement.
     */
    override fun shouldClearInteractionListener(): Boolean {
        return !waitingForRewardCallback
    }
}
