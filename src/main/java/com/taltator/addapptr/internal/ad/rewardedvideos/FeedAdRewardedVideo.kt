/*
 * Loads and shows a FeedAd interstitial used as a rewarded video. loadInternal resolves the
 * placement id through FeedAdHelper, checks that FeedAd allows a request for it, and stores the
 * returned InterstitialAd. The presenter needed for showing arrives later in the request
 * listener's onAdLoaded. showInternal uses that presenter with a playback listener, and
 * unloadInternal cancels the request and drops both references.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.zalnenor.android.FeedAd
import com.zalnenor.android.FeedAdError
import com.zalnenor.android.InterstitialAd
import com.zalnenor.android.InterstitialAdPlaybackListener
import com.zalnenor.android.InterstitialAdPresenter
import com.zalnenor.android.InterstitialAdRequestListener
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.FeedAdHelper

internal class FeedAdRewardedVideo : RewardedVideoAd() {

    private var interstitialAd: InterstitialAd? = null
    private var feedAdInterstitialAdPresenter: InterstitialAdPresenter? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // A null placement id ends the load through the run block's return, before FeedAd is asked
        // anything.
        val placementId = FeedAdHelper.initAndExtractPlacementId(activity.application, adId) ?: run {
            notifyListenerThatAdFailedToLoad("Failed to initialise FeedAd")
            return false
        }

        if (!FeedAd.canRequestAd(placementId)) {
            notifyListenerThatAdFailedToLoad("FeedAd fullscreen can't be requested")
            return false
        }

        interstitialAd = FeedAd.requestInterstitialAd(
            activity,
            placementId,
            createInterstitialAdRequestListener(),
            FeedAdHelper.createAdRequestOptions(targetingInformation)
        )

        return true
    }

    /**
     * Returns false until onAdLoaded has stored a presenter; pause and shown are notified right
     * after show is called.
     */
    override fun showInternal(): Boolean = feedAdInterstitialAdPresenter?.let {
        it.show(activity, createInterstitialAdPlaybackListener(), true)
        notifyListenerPauseForAd()
        notifyListenerThatAdIsShown()
        true
    } ?: false

    override fun unloadInternal() {
        interstitialAd?.cancel()
        // Clearing the presenter makes any later showInternal return false until a new load
        // succeeds.
        interstitialAd = null
        feedAdInterstitialAdPresenter = null
    }

    private fun createInterstitialAdPlaybackListener() = object : InterstitialAdPlaybackListener {
        override fun onCanceled() {
        }

        override fun onError(error: FeedAdError) {
            notifyListenerThatAdFailedToLoad(error.errorMessage)
        }

        override fun onOpened() {
            notifyListenerThatAdWasClicked()
        }

        // Completing the placement is reported as an earned incentive with no reward details.
        override fun onPlacementComplete() {
            notifyListenerThatUserEarnedIncentive(null)
        }

        override fun onSkipped() {
        }
    }

    private fun createInterstitialAdRequestListener() = object : InterstitialAdRequestListener {
        override fun onAdLoaded(interstitialAdPresenter: InterstitialAdPresenter) {
            feedAdInterstitialAdPresenter = interstitialAdPresenter
            notifyListenerThatAdWasLoaded()
        }

        override fun onError(error: FeedAdError) {
            notifyListenerThatAdFailedToLoad(error.errorMessage)
        }

    }
}
