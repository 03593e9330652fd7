/*
 * Loads and shows a Kidoz interstitial. loadInternal initializes Kidoz through KidozHelper and, on
 * success, requests an ad. The loaded ad arrives in the callback and is kept in kidozInterstitial,
 * which showInternal needs and unloadInternal clears. Errors from initialization or from the SDK
 * both reach the listener as failed loads.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity
import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.KidozHelper
import com.taltator.addapptr.internal.module.ActionResult
import com.kidoz.sdk.api.ads.fullscreen.interstitial.InterstitialAd
import com.kidoz.sdk.api.ads.fullscreen.interstitial.InterstitialAdCallback
import com.kidoz.sdk.api.general.KidozError

internal class KidozFullscreen : FullscreenAd() {
    private var kidozInterstitial: InterstitialAd? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // An initialization error reports failure and returns false with no ad requested. Success
        // returns true as soon as the request is made.
        return when (val result = KidozHelper.initialize(activity, adId)) {
            is ActionResult.Error -> {
                notifyListenerThatAdFailedToLoad(result.message)
                false
            }

            is ActionResult.Success -> {
                InterstitialAd.load(activity, createInterstitialAdCallback())
                true
            }
        }
    }

    /**
     * False when no ad has arrived, after unloadInternal, or when the stored ad reports it is not
     * loaded.
     */
    public override fun showInternal(): Boolean =
        kidozInterstitial?.run {
            if (isLoaded) {
                show()
                true
            } else {
                false
            }
        } ?: false

    private fun createInterstitialAdCallback() =
        object : InterstitialAdCallback {
            override fun onAdLoaded(ad: InterstitialAd?) {
                // The ad is stored before the listener is told, so showInternal can use it from
                // then on.
                kidozInterstitial = ad
                notifyListenerThatAdWasLoaded()
            }

            override fun onAdClosed(ad: InterstitialAd?) {
            }

            override fun onAdShown(ad: InterstitialAd?) {
                // Pause-for-ad is reported before shown.
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onAdFailedToLoad(error: KidozError?) {
                // A fixed message is used when the error or its message is null.
                notifyListenerThatAdFailedToLoad(error?.message ?: "Kidoz load failed")
            }

            override fun onAdFailedToShow(error: KidozError?) {
            }

            override fun onAdImpression() {
            }
        }

    public override fun unloadInternal() {
        kidozInterstitial = null
    }
}
