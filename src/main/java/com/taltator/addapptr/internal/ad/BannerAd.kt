/*
 * Banner base class. load records the load state, asks the subclass to start its network request
 * with the rule's adId, size, optional collapsible position and waterfall id, and turns a refused
 * start into a load failure. Once loaded, the placement takes the view from getBannerView.
 */
package com.taltator.addapptr.internal.ad

import android.app.Activity
import android.view.View
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.internal.config.AdConfig

/**
 * A banner ad; once loaded its view goes into the placement's layout.
 */
abstract class BannerAd : Ad() {

    /**
     * Layout size an adapter asks for instead of the banner size (layout params values allowed).
     */
    data class CustomSize(val width: Int, val height: Int, val scalable: Boolean)

    internal fun load(
        activity: Activity,
        config: AdConfig,
        size: BannerSize,
        position: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String
    ): Boolean {
        /**
         * startLoading must run before loadInternal. Otherwise an adapter that reports success
         * synchronously from inside loadInternal would find isLoading false, and its result would
         * be dropped.
         */
        startLoading(activity, config)
        return loadStarted(loadInternal(activity, config.adId, size, position, waterfallId))
    }

    protected abstract fun loadInternal(
        activity: Activity,
        adId: String,
        size: BannerSize,
        position: CollapsibleBannerOptions.CollapsiblePosition?,
        waterfallId: String
    ): Boolean

    abstract fun getBannerView(): View?

    open fun getCustomSize(): CustomSize? = null
}
