/*
 * Hosts the ad view and turns Android view events into Callback calls. A configuration change
 * reports "landscape" or "portrait", a size drop to 0x0 reports the ad closed, and the first
 * growth from 0x0 reports the size once. setCallback must run before any of these events or public
 * calls, since reading the lateinit callback earlier throws UninitializedPropertyAccessException.
 */
package com.zendelia.visx.sdk.adview.container

import android.content.res.Configuration
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import takeover.UnderstitialHandler
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import visx.manager.AdManager

/**
 * Class implements a RelativeLayout used to show an VisxAdView.
 */
class VisxAdViewContainer(manager: AdManager) : RelativeLayout(manager.context) {
    var understitialHandler: UnderstitialHandler? = null
    var modalViewCallback: ModalViewCallback? = null
    /**
     * Set on the first size report and never reset, so onSizeReady fires at most once per
     * container.
     */
    private var callbackNotified = false

    interface Callback {
        fun onSizeReady(width: Int, height: Int)
        fun onInterstitialConsumed()
        fun onOrientationChanged(orientation: String?)
        fun onCloseExpandedAd()
        fun onClosed()
        fun onDestroy()
    }

    interface ModalViewCallback {
        fun onClosed()
    }

    fun initBackground() {
        if (background == null) {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * A VisxAdView replaces every current child, any other view is appended, and null is ignored.
     */
    fun setContent(view: View?) {
        if (view != null) {
            if (view is VisxAdView) {
                removeAllViews()
                addView(view)
            } else {
                addView(view)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Other orientation values, such as undefined, send nothing.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE,
            Configuration.ORIENTATION_PORTRAIT -> {
                callback.onOrientationChanged(
                        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                            "landscape"
                        else "portrait"
                )
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both sides must fall to zero from nonzero, e.g. 320x50 to 0x0; a change to 320x0 does
        // not count.
        if (w == 0 && h == 0 && oldw != 0 && oldh != 0) {
            callback.onClosed()
        }
        // E.g. 0x0 to 320x50 reports 320 and 50; the flag is set before the call, so a callback
        // that throws is not retried.
        if (oldw == 0 && oldh == 0 && w != 0 && h != 0 && !callbackNotified) {
            callbackNotified = true
            // Read outside the try block, so a missing callback is not caught below
            val sizeCallback = callback
            // Exceptions and Errors from the callback are logged, not rethrown, so the size change
            // still completes.
            try {
                sizeCallback.onSizeReady(w, h)
            } catch (e: RuntimeException) {
                Log.e("VISX_SDK --->", "VIS.X SDK failed : RuntimeException.", e)
            } catch (e: java.lang.Exception) {
                Log.e("VISX_SDK --->", "VIS.X SDK failed : Caught Exception.", e)
            } catch (e: java.lang.Error) {
                Log.e("VISX_SDK --->", "VIS.X SDK failed : Uncaught Error.", e)
            }
        }
    }

    fun onInterstitialConsumed() {
        callback.onInterstitialConsumed()
    }

    fun closeExpandedAd() {
        callback.onCloseExpandedAd()
    }

    fun destroy() {
        callback.onDestroy()
    }

    init {
        initBackground()
    }

    private lateinit var callback: Callback

    fun setCallback(cb: Callback) {
        callback = cb
    }
}
