/*
 * Wraps one loaded banner ad's view in a frame layout and forwards the ad's expiry to a listener
 * set by its owner; destroy releases the ad.
 */
package com.taltator.addapptr

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.BannerAd

/**
 * The view of one loaded infeed banner, handed to the app; it owns the banner until [destroy].
 */
class BannerPlacementLayout internal constructor(context: Context, internal val bannerAd: BannerAd) : FrameLayout(context) {

    /**
     * Called when the banner expires while nobody has taken it yet.
     */
    internal var expirationListener: (() -> Unit)? = null

    init {
        // A view can have only one parent, so the banner view is first detached from any earlier
        // one and then centred here.
        bannerAd.getBannerView()?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            addView(view, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        bannerAd.expirationListener = object : Ad.ExpirationListener {
            override fun onAdExpired() {
                expirationListener?.invoke()
            }
        }
    }

    fun destroy() {
        removeAllViews()
        // The listener is cleared before unload, so no expiry reaches this layout once destroy has
        // started.
        bannerAd.expirationListener = null
        bannerAd.unload()
    }
}
