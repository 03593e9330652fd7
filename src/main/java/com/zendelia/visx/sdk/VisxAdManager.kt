/*
 * Declares only abstract operations and holds no state, so every behaviour, including what
 * pauseVideo and onLayoutReady do, lives in the implementing class.
 */
package com.zendelia.visx.sdk

import android.view.View

/**
 * What the publisher holds of one ad placement; visx.manager.AdManager is the implementation.
 */
abstract class VisxAdManager {
    /** Shows a loaded interstitial. */
    abstract fun showInterstitial()

    /** Stops the ad and releases its views, timers and observers. */
    abstract fun destroy()

    /** The view to put into the publisher's layout. */
    abstract fun getContentView(): View

    abstract fun pauseVideo()

    abstract fun onLayoutReady()
}
