/*
 * Wraps ironSource demand-only rewarded video, where one process-wide listener serves every
 * instance ID. loadInternal gets an instance ID from IronSourceHelper, and Loader then registers
 * this object in the shared usedInstances map under that ID. The companion listener looks up the
 * owning ad by ID for each callback. Only one object may hold an instance ID at a time: a second
 * load for the same ID fails until the first is released by unloadInternal, which also runs when
 * the ad closes. If an ad is already available for the ID, loading is reported at once without a
 * new request.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.util.Log
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.IronSourceHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

internal class IronSourceRewardedVideo : RewardedVideoAd() {
    /**
     * Set only when Loader accepted the load, and used by show and unload.
     */
    private var instanceId: String? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        val iSLoaderResponse = IronSourceHelper.initAndExtractInstanceId(activity, adId)
        // An Error result from the helper is reported as a load failure and returns false without
        // touching usedInstances.
        return when (iSLoaderResponse) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(iSLoaderResponse.message)
                false
            }
            is ActionResult.Success -> {
                val result = Loader.loadRV(activity, iSLoaderResponse.value, this)
                // The ID is stored only on success. A load rejected as a duplicate therefore keeps
                // a null ID, so its unloadInternal cannot remove the other object's registration.
                if (result) {
                    instanceId = iSLoaderResponse.value
                }
                result
            }
        }
    }

    override fun showInternal(): Boolean {
        if (IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)) {
            IronSource.showISDemandOnlyRewardedVideo(instanceId)
            return true
        }
        return false
    }

    override fun unloadInternal() {
        if (instanceId != null) {
            Loader.unload(instanceId!!)
        }
        instanceId = null
    }

    companion object {
        /**
         * Maps each instance ID to the ad currently holding it. It is filled by loadRV, emptied by
         * unload, and shared by all objects of this class.
         */
        private val usedInstances = mutableMapOf<String, IronSourceRewardedVideo>()

        /**
         * Every callback looks up the ad by instance ID. IDs with no registered ad are ignored
         * through the safe calls.
         */
        private val ironSourceListener = object : ISDemandOnlyRewardedVideoListener {
            override fun onRewardedVideoAdOpened(instanceId: String) {
                usedInstances[instanceId]?.notifyListenerPauseForAd()
                usedInstances[instanceId]?.notifyListenerThatAdIsShown()
            }

            override fun onRewardedVideoAdShowFailed(instanceId: String, ironSourceError: IronSourceError?) {
                if (Logger.isLoggable(Log.ERROR)) {
                    Logger.log(
                        Log.ERROR,
                        Logger.formatMessage(
                            "IronSourceRewardedVideo",
                            "Failed to show ad for instanceId: $instanceId, error: $ironSourceError"
                        )
                    )
                }
                // A show failure is logged and then reported as a fallback dismissal, not as a
                // load failure.
                usedInstances[instanceId]?.fallbackNotifyListenerThatAdWasDismissed()
            }

            override fun onRewardedVideoAdClicked(instanceId: String) {
                usedInstances[instanceId]?.notifyListenerThatAdWasClicked()
            }

            override fun onRewardedVideoAdClosed(instanceId: String) {
                // Closing releases the instance ID, so it can be loaded again by this or another
                // object.
                usedInstances[instanceId]?.unloadInternal()
            }

            override fun onRewardedVideoAdLoadFailed(instanceId: String, ironSourceError: IronSourceError?) {
                usedInstances[instanceId]?.notifyListenerThatAdFailedToLoad(ironSourceError?.errorMessage)
            }

            override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
                usedInstances[instanceId]?.notifyListenerThatAdWasLoaded()
            }

            override fun onRewardedVideoAdRewarded(instanceId: String) {
                // This callback carries no reward details, so the incentive is reported with null.
                usedInstances[instanceId]?.notifyListenerThatUserEarnedIncentive(null)
            }
        }

        /**
         * Runs when the companion is first used, which happens at the latest when Loader first
         * reads usedInstances. The listener is therefore registered before the first load request
         * from this class.
         */
        init {
            IronSource.setISDemandOnlyRewardedVideoListener(ironSourceListener)
        }
    }

    private object Loader {
        fun loadRV(activity: Activity, instanceId: String, ironSourceRewardedVideo: IronSourceRewardedVideo): Boolean {
            // Duplicate guard: if another object already holds this ID, this load fails and the
            // existing registration is left as it is.
            if (usedInstances[instanceId] != null) {
                ironSourceRewardedVideo.notifyListenerThatAdFailedToLoad("ironSource RV ad already in use for instanceId: $instanceId")
                return false
            }
            usedInstances[instanceId] = ironSourceRewardedVideo
            // If an ad for this ID is already available, success is reported at once instead of
            // loading again.
            if (IronSource.isISDemandOnlyRewardedVideoAvailable(instanceId)) {
                ironSourceRewardedVideo.notifyListenerThatAdWasLoaded()
            } else {
                IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId)
            }
            return true
        }

        /**
         * Removes the entry whoever owns it; callers pass only the ID they stored after a
         * successful load.
         */
        fun unload(instanceId: String) {
            usedInstances.remove(instanceId)
        }
    }
}
