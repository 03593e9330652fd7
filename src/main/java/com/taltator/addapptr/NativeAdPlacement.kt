/*
 * The app calls reload to load a native ad, can check hasAd, then takes the ad through
 * getNativeAd.
 */
package com.taltator.addapptr

import com.taltator.addapptr.internal.ad.NativeAd

/**
 * Placement for native ads.
 */
interface NativeAdPlacement : Placement {
    fun reload(): Boolean

    /**
     * Hands over the loaded ad, or null when none is loaded or the frequency cap is reached. The
     * ad counts as shown once attached to the app's layout.
     */
    fun getNativeAd(): NativeAd?
}
