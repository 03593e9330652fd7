/*
 * Relays container events to the AdManager. An orientation change reaches the ad's web view as an
 * MRAID script call before the manager refreshes. The first size is stored before the layout
 * updates. Closing an expanded ad resets the state to DEFAULT, and destroy hides interstitials
 * before the manager is destroyed.
 */
package com.zendelia.visx.sdk.adview.container

import android.provider.Settings
import android.util.Size
import logging.LogLevel
import logging.LogTarget
import logging.Logger
import model.AdState
import app.ads.json.AdViewUtils
import app.ui.AdManagerHelper
import visx.manager.AdManager

/**
 * Implementation of the VisxAdViewContainer.Callback
 */
class ContainerCallbackImpl(private val manager: AdManager) : VisxAdViewContainer.Callback {
    companion object {
        const val TAG = "VisxAdViewContainerCallbackImpl"
    }

    override fun onOrientationChanged(orientation: String?) {
        manager.adView?.let {
            val orientThisTime = orientation ?: "none"
            // "0" when the system auto-rotate setting is 1 (on), "1" otherwise, including when the
            // setting is absent, since the default is 0.
            val orientNextTime = if (Settings.System.getInt(manager.context.contentResolver,
                            Settings.System.ACCELEROMETER_ROTATION, 0) == 1) "0" else "1"
            it.postJavascript("mraid.setCurrentAppOrientation('$orientThisTime', '$orientNextTime');")
        }

        AdManagerHelper.refresh(manager)
    }
    
    override fun onSizeReady(width: Int, height: Int) {
        // Stored before updateLayout, so the manager already holds the new size when it runs.
        manager.adViewSize = Size(width, height)

        AdManagerHelper.updateLayout(manager)
    }

    override fun onInterstitialConsumed() {
        Logger.log(target = LogTarget.CONSOLE_REMOTE_LOGGING, tag = TAG,
                logEvent = "InterstitialAlreadyCalled", logLevel = LogLevel.WARNING,
                function = "interstitialConsumed", additionalInfo = manager)
    }

    override fun onCloseExpandedAd() {
        val nextState = AdState.DEFAULT
        manager.adView?.let {
            manager.mraidState = nextState
            it.setState(nextState)
        }
        
        // Interstitials skip resume tracking; only non-interstitial ads notify both trackers.
        if (!manager.interstitial) {
            manager.actionTracker.onAdResumeApplication()
            manager.trackerImpl.onAdResumeApplication()
        }
    }

    override fun onClosed() {
        // The !! throws NullPointerException if the manager has no ad view at this point.
        AdViewUtils.dismissAdView(manager.context, manager.adView!!)
    }

    override fun onDestroy() {
        if (manager.interstitial) {
            val nextState = AdState.HIDDEN
            manager.adView?.let {
                manager.mraidState = nextState
                it.setState(nextState)
            }
        }

        manager.destroy()
    }
}
