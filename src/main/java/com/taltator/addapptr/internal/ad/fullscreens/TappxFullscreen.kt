/*
 * Adapts a TappxInterstitial to FullscreenAd. loadInternal initializes through TappxHelper,
 * creates the interstitial with auto-show off and starts loading. showInternal displays it only
 * once it reports ready, and unloadInternal destroys it. Load, failure and click callbacks are
 * forwarded to the base class's listener notifications.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity

import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.TappxHelper
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxInterstitialListener

internal class TappxFullscreen : FullscreenAd() {
    /**
     * Non-null from a successful load until unload; the !! uses in loadInternal rely on the
     * assignment just above them.
     */
    var tappxInterstitial: TappxInterstitial? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // When init fails, this returns false without notifying the listener of a load failure.
        if (!TappxHelper.init(activity, adId)) {
            return false
        }
        // Auto-show is off so the ad appears only when showInternal is called.
        tappxInterstitial = TappxInterstitial(activity, adId).apply { setAutoShowWhenReady(false) }

        // The listener is set before loadAd so the loaded or failed callback for this request is
        // not missed.
        tappxInterstitial!!.setListener(createTappxInterstitialListener())
        tappxInterstitial!!.loadAd()
        return true
    }

    public override fun showInternal(): Boolean {
        // False while nothing is loaded or Tappx has not finished loading.
        if (tappxInterstitial != null && tappxInterstitial!!.isReady) {
            tappxInterstitial!!.show()
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
            return true
        }
        return false
    }

    public override fun unloadInternal() {
        // Destroying and clearing makes a later showInternal return false until the next load.
        tappxInterstitial?.destroy()
        tappxInterstitial = null
    }

    private fun createTappxInterstitialListener() = object : TappxInterstitialListener {
        // The dismiss and shown callbacks notify nothing.
        override fun onInterstitialDismissed(tappxInterstitial: TappxInterstitial) {
        }

        override fun onInterstitialLoaded(tappxInterstitial: TappxInterstitial) {
            notifyListenerThatAdWasLoaded()
        }

        override fun onInterstitialLoadFailed(
            tappxInterstitial: TappxInterstitial,
            tappxErrorInfo: TappxAdError?
        ) {
            // A null error becomes the text "null" through Kotlin's toString on a nullable
            // receiver.
            notifyListenerThatAdFailedToLoad(tappxErrorInfo.toString())
        }

        override fun onInterstitialClicked(tappxInterstitial: TappxInterstitial) {
            notifyListenerThatAdWasClicked()
        }

        override fun onInterstitialShown(tappxInterstitial: TappxInterstitial) {
        }
    }
}
