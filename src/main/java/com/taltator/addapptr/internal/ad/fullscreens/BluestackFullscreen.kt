/*
 * Loads and shows a fullscreen interstitial through SolteBexFactory inside the FullscreenAd
 * lifecycle. loadInternal parses adId, initialises the helper and starts an asynchronous load. The
 * listeners report load, failure and click to the base class's notify methods. showInternal
 * displays the ad only when the factory reports it ready, and unloadInternal releases the factory.
 */
package com.taltator.addapptr.internal.ad.fullscreens

import android.app.Activity

import com.taltator.addapptr.internal.ad.FullscreenAd
import com.taltator.addapptr.internal.ad.networkhelpers.BluestackHelper
import com.taltator.addapptr.internal.module.Logger
import com.soltebex.SolteBexFactory
import com.soltebex.listener.MNGClickListener
import com.soltebex.listener.MNGInterstitialListener

class BluestackFullscreen : FullscreenAd() {
    private var solteBexInterstitialAdsFactory: SolteBexFactory? = null
    private var placementId: String? = null

    override fun loadInternal(
        activity: Activity,
        adId: String,
        waterfallId: String,
    ): Boolean {
        // adId must have the form "placement:bundle"; for example, "123:app" gives parts
        // ["123","app"] and a path of "/123/app", and any parts after the second are ignored.
        val parts = adId.split(":").toTypedArray()
        if (parts.size < 2) {
            Logger.warn(BluestackFullscreen::class.java, "Not enough arguments for Bluestack config! Check your network key configuration.")
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
            return false
        } else {
            val placementId = parts[0]
            val bundleIdentifierGiven = parts[1]
            // Returning true only means the load started; its outcome arrives through the
            // interstitial listener. Exceptions thrown during setup are reported as a load failure
            // with their message, which may be null.
            return try {
                if (!BluestackHelper.initialize(activity, placementId)) {
                    notifyListenerThatAdFailedToLoad("Failed to initialise Bluestack SDK")
                    return false
                }
                val fullPlacementId = String.format("/%s/%s", placementId, bundleIdentifierGiven)

                val mngPreference = BluestackHelper.createMngPreference(activity, targetingInformation)
                val factory = SolteBexFactory(activity)
                factory.placementId = fullPlacementId
                factory.setInterstitialListener(createMngInterstitialListener())
                factory.setClickListener(createMngClickListener())
                factory.loadInterstitial(mngPreference, false)
                solteBexInterstitialAdsFactory = factory
                true
            } catch (throwable: Exception) {
                notifyListenerThatAdFailedToLoad(throwable.message)
                false
            }
        }
    }

    override fun showInternal(): Boolean {
        // The && chain short-circuits, so displayInterstitial runs only when the factory exists
        // and is ready. On success, the pause notification is sent before the shown notification.
        return if (solteBexInterstitialAdsFactory != null &&
            solteBexInterstitialAdsFactory?.isInterstitialReady() == true &&
            solteBexInterstitialAdsFactory?.displayInterstitial() == true
        ) {
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
            true
        } else {
            false
        }
    }

    override fun unloadInternal() {
        solteBexInterstitialAdsFactory?.releaseMemory()
        solteBexInterstitialAdsFactory = null
        // If a placementId is recorded, it is handed back through
        // BluestackHelper.removePlacementIdInUse before the field is cleared.
        placementId?.let {
            BluestackHelper.removePlacementIdInUse(it)
        }
        placementId = null
    }

    private fun createMngInterstitialListener(): MNGInterstitialListener {
        return object : MNGInterstitialListener {
            override fun interstitialDidLoad() {
                notifyListenerThatAdWasLoaded()
            }

            override fun interstitialDidFail(throwable: Exception) {
                notifyListenerThatAdFailedToLoad(throwable.localizedMessage)
            }

            /**
             * No notification is sent here, because showInternal already reports the ad as shown.
             */
            override fun interstitialDidShown() {
                // Do nothing
            }

            override fun interstitialDisappear() {
                // Do nothing
            }
        }
    }

    private fun createMngClickListener(): MNGClickListener {
        return MNGClickListener {
            notifyListenerThatAdWasClicked()
        }
    }
}
