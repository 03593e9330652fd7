/*
 * Native ad base class. load runs the shared start-and-check sequence with only the rule's adId.
 * Subclasses expose the network's assets through the abstract properties. attachToLayout records
 * the app's layout and reports the ad as shown, and unloading clears that layout reference again.
 */
package com.taltator.addapptr.internal.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.taltator.addapptr.internal.config.AdConfig

/**
 * A native ad: the network hands over its assets (texts, image and icon addresses, branding logo)
 * and the app lays them out itself, then attaches the ad to that layout, which counts it as shown.
 */
abstract class NativeAd : Ad() {

    abstract val title: String?
    abstract val description: String?
    abstract val callToAction: String?
    abstract val advertiser: String?
    abstract val iconUrl: String?
    abstract val imageUrl: String?
    abstract val brandingLogo: View?
    abstract val isExpired: Boolean

    /**
     * True once the network's ad object is there to be laid out.
     */
    abstract val isReady: Boolean

    /**
     * The layout the ad was last attached to, until it is unloaded.
     */
    var attachedLayout: ViewGroup? = null
        private set

    internal fun load(activity: Activity, config: AdConfig): Boolean {
        startLoading(activity, config)
        return loadStarted(loadInternal(activity, config.adId))
    }

    protected abstract fun loadInternal(activity: Activity, adId: String): Boolean

    /**
     * Adapters register the views with their network after calling this.
     */
    open fun attachToLayout(parent: ViewGroup, iconView: View?, imageView: View?, brandingLogoView: View?) {
        // Each call reports a new shown event, so attaching the same ad to a layout twice reports
        // it twice.
        attachedLayout = parent
        notifyListenerThatAdIsShown()
    }

    override fun unloadInternal() {
        // Runs after unload has reset the load flags. An adapter that overrides this without
        // calling super keeps attachedLayout set.
        attachedLayout = null
    }
}
