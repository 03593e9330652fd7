/*
 * Adapts Vungle rewarded ads to the RewardedVideoAd base. loadInternal passes adId to
 * VungleHelper.makeRequest and returns its result. On success, the callback stores the placement
 * id, builds a RewardedAd with a default AdConfig, attaches the listener and loads it. A helper
 * failure is reported as a load failure. Listener callbacks compare the event's placement with the
 * stored placementId: onAdLoaded reports a mismatch as a failure, and the others drop the event.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.VungleHelper
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import com.vungle.ads.AdConfig

internal class VungleRewardedVideo : RewardedVideoAd() {

    private var placementId: String? = null
    /**
     * Created only in the makeRequest success callback, so it stays null until the helper
     * succeeds.
     */
    private var rewardedVideoAd: RewardedAd? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {

        // The returned Boolean comes from makeRequest; the load result itself arrives later
        // through onFailed or the ad listener.
        return VungleHelper.makeRequest(activity, adId, object : VungleHelper.LoadListener {

            override fun onSucceeded(placementId: String) {
                this@VungleRewardedVideo.placementId = placementId
                // The listener is set inside apply before load, so load callbacks reach it.
                rewardedVideoAd = RewardedAd(activity, placementId, AdConfig()).apply {
                    adListener = createBaseAdListener()
                    load()
                }
            }

            override fun onFailed(reason: String) {
                notifyListenerThatAdFailedToLoad(reason)
            }
        })
    }

    override fun showInternal(): Boolean {
        // placementId is set only by a successful request, and canPlayAd must be exactly true, so
        // a null ad also returns false.
        if (placementId == null || rewardedVideoAd?.canPlayAd() != true) return false
        rewardedVideoAd?.let { it.play() }
        return true
    }

    override fun unloadInternal() {
        // Detaches this instance's listener from the ad before the reference is dropped.
        rewardedVideoAd?.adListener = null
        rewardedVideoAd = null
    }

    private fun createBaseAdListener(): RewardedAdListener {
        return object : RewardedAdListener {

            override fun onAdLoaded(baseAd: BaseAd) {
                // equals on a nullable String is Kotlin's null-safe form, so a null stored id
                // compares false. For example, an ad for another placement, or one whose canPlayAd
                // is not true, is reported as a failed load.
                if (baseAd.canPlayAd() == true && placementId.equals(baseAd.placementId)) {
                    notifyListenerThatAdWasLoaded()
                } else {
                    notifyListenerThatAdFailedToLoad("Vungle rewardedVideo ad cannot play")
                }
            }

            override fun onAdStart(baseAd: BaseAd) {
                if (placementId.equals(baseAd.placementId)) {
                    notifyListenerPauseForAd()
                    notifyListenerThatAdIsShown()
                }
            }

            override fun onAdEnd(baseAd: BaseAd) {
            }

            override fun onAdRewarded(baseAd: BaseAd) {
                if (placementId.equals(baseAd.placementId)) {
                    notifyListenerThatUserEarnedIncentive(null)
                }
            }

            override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
                if (placementId.equals(baseAd.placementId)) {
                    notifyListenerThatAdFailedToLoad(adError.localizedMessage)
                }
            }

            override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
                if (placementId.equals(baseAd.placementId)) {
                    // A play failure goes through the load-failure notification, marked with a
                    // "Failed to play: " prefix.
                    notifyListenerThatAdFailedToLoad("Failed to play: " + adError.localizedMessage)
                }
            }

            override fun onAdClicked(baseAd: BaseAd) {
                if (placementId.equals(baseAd.placementId)) {
                    notifyListenerThatAdWasClicked()
                }
            }

            override fun onAdLeftApplication(baseAd: BaseAd) {
            }

            override fun onAdImpression(baseAd: BaseAd) {
            }
        }
    }
}
