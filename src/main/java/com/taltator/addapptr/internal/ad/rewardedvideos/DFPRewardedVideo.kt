/*
 * Loads and shows a Google Mobile Ads rewarded ad, optionally preceded by a Prebid request.
 * loadInternal applies the mute setting and the child-directed tag to the global MobileAds
 * configuration and builds the request. It then either calls RewardedAd.load at once or first
 * sends the request through a Prebid ad unit guarded by a 3500 ms timer. prebidRequestStatus is
 * shared by the timer and the Prebid callback, so whichever acts first issues the load and the
 * later one does nothing. The load callback stores the ad and attaches the full-screen callback
 * and the paid-event listener; showInternal can only succeed after that.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.taltator.addapptr.AATKitNetworkImpression
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.internal.ad.networkhelpers.PrebidHelper
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.DFPHelper
import com.taltator.addapptr.internal.ad.networkhelpers.GoogleHelper
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.Timer
import org.prebid.mobile.RewardedVideoAdUnit
import org.prebid.mobile.Signals
import org.prebid.mobile.VideoBaseAdUnit

internal class DFPRewardedVideo : RewardedVideoAd() {

    private var rewardedAd: RewardedAd? = null

    /**
     * Moves from IDLE to REQUESTED when a Prebid request starts, then to RESPONDED or TIMEOUT
     * depending on whether the Prebid callback or the timer acts first.
     */
    private var prebidRequestStatus: PrebidHelper.PrebidRequestStatus = PrebidHelper.PrebidRequestStatus.IDLE
    private var prebidTimeout: Timer? = null
    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        val enhancedAdId = DFPHelper.addChildAccountIdToKey(adId)

        MobileAds.initialize(this.activity)
        MobileAds.setAppMuted(isMuteVideoAds)

        // The tag follows ChildNetworkStopList.isChildDirected on every load and overwrites
        // whatever the shared request configuration held before.
        val requestConfiguration = MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(
            if (ChildNetworkStopList.isChildDirected) {
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
            } else {
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE
            },
        ).build()

        MobileAds.setRequestConfiguration(requestConfiguration)

        // Build the ad request.
        val adRequest = DFPHelper.getAdRequest(targetingInformation)

        // A non-null ad unit id from config.extraInfo routes the load through Prebid; otherwise
        // the ad is requested directly.
        val adUnitId = PrebidHelper.initAndExtractAdUnit(activity.applicationContext, config.extraInfo)
        if (adUnitId != null) {
            requestAdFromPrebid(adRequest, adUnitId, activity, enhancedAdId)
        } else {
            RewardedAd.load(activity.applicationContext, enhancedAdId, adRequest, createRewardedAdLoadCallback())
        }
        // Always true here; success or failure of the actual load arrives later through
        // createRewardedAdLoadCallback.
        return true
    }

    private fun requestAdFromPrebid(adRequest: AdManagerAdRequest, adUnitId: String, activity: Activity, enhancedAdId: String) {
        // Stops a timer left from an earlier request so it cannot fire a second load after being
        // replaced.
        prebidTimeout?.stop()
        prebidTimeout = Timer(
            3500L,
            {
                // If the Prebid callback has already responded, the timer does nothing; otherwise
                // it marks TIMEOUT and loads without waiting any longer.
                if (prebidRequestStatus != PrebidHelper.PrebidRequestStatus.RESPONDED) {
                    Logger.v(this, "Prebid request timed out.")
                    prebidRequestStatus = PrebidHelper.PrebidRequestStatus.TIMEOUT
                    RewardedAd.load(activity.applicationContext, enhancedAdId, adRequest, createRewardedAdLoadCallback())
                }
            },
            false,
            false
        )
        prebidTimeout?.start()

        // Set after the timer starts and before the Prebid request is sent, so the callback sees
        // REQUESTED unless the timer has already fired.
        prebidRequestStatus = PrebidHelper.PrebidRequestStatus.REQUESTED
        val adUnit = RewardedVideoAdUnit(adUnitId)
        val parameters = VideoBaseAdUnit.Parameters().apply {
            j(listOf("video/x-flv", "video/mp4"))
            if (isMuteVideoAds) {
                k(listOf(Signals.PlaybackMethod.c))
            } else {
                k(listOf(Signals.PlaybackMethod.b))
            }
            l(listOf(Signals.Protocols.c, Signals.Protocols.d))
        }
        adUnit.f(parameters)
        // The timer is destroyed on any result code. A response after TIMEOUT is only logged,
        // because the timer has already started the load.
        adUnit.d(adRequest) { resultCode ->
            Logger.v(javaClass, "Prebid result code: $resultCode")
            prebidTimeout?.destroy()
            if (prebidRequestStatus == PrebidHelper.PrebidRequestStatus.TIMEOUT) {
                Logger.v(this, "Got prebid response for timed out request")
            } else {
                prebidRequestStatus = PrebidHelper.PrebidRequestStatus.RESPONDED
                RewardedAd.load(activity.applicationContext, enhancedAdId, adRequest, createRewardedAdLoadCallback())
            }
        }
    }

    /**
     * Returns true as soon as show is called and false when no ad has loaded; a new reward
     * listener is created for each show.
     */
    public override fun showInternal(): Boolean = rewardedAd?.let {
        it.show(activity, createOnUserEarnedRewardListener())
        true
    } ?: false

    public override fun unloadInternal() {
        // Detaching the callback first keeps events from the dropped ad away from this instance's
        // listener.
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
    }

    private fun createFullScreenContentCallback() = object : FullScreenContentCallback() {

        override fun onAdClicked() {
            notifyListenerThatAdWasClicked()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            notifyListenerThatAdFailedToLoad(adError.message)
        }

        override fun onAdDismissedFullScreenContent() {
            fallbackNotifyListenerThatAdWasDismissed()
        }

        override fun onAdShowedFullScreenContent() {
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
        }
    }

    private fun createRewardedAdLoadCallback() = object : RewardedAdLoadCallback() {

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            notifyListenerThatAdFailedToLoad(loadAdError.message)
        }

        override fun onAdLoaded(loadedRewardedAd: RewardedAd) {
            super.onAdLoaded(loadedRewardedAd)
            // The full-screen callback is attached before the loaded notification, so a show
            // started from that notification already reports clicks, display and dismissal.
            rewardedAd = loadedRewardedAd
            rewardedAd?.fullScreenContentCallback = createFullScreenContentCallback()
            notifyListenerThatAdWasLoaded()
            rewardedAd?.setOnPaidEventListener { adValue: AdValue ->
                val microCurrencyVsPLN = adValue.valueMicros.toDouble() / 1000.0
                val currencyCode = adValue.currencyCode
                val precisionType = GoogleHelper.aatKitPrecisionFrom(adValue.precisionType)

                val impressionData = AATKitNetworkImpression(microCurrencyVsPLN, currencyCode, precisionType)
                notifyListenerNetworkImpression(impressionData)
            }
        }
    }

    private fun createOnUserEarnedRewardListener() = OnUserEarnedRewardListener { rewardItem ->
        notifyListenerThatUserEarnedIncentive(AATKitReward(rewardItem.type, rewardItem.amount.toString()))
    }
}
