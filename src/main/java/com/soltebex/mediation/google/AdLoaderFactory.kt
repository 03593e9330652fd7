/*
 * Wraps the constructors of Google Mobile Ads types and of GoogleNativeAdLoader in one stateless
 * object. Callers get AdLoader builders, loaders and views through these methods instead of
 * constructing them directly.
 */
package com.soltebex.mediation.google

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

internal object AdLoaderFactory{
    fun createAdLoaderBuilder(context: Context, adUnit : String):AdLoader.Builder {
        return AdLoader.Builder(context, adUnit)
    }

    fun createGoogleNativeAdLoader( context: Context): GoogleNativeAdLoader {
        return GoogleNativeAdLoader(context)
    }

    fun createMediaView(context: Context) : MediaView {
        return MediaView(context)
    }

    fun createNativeAdView(context: Context) : NativeAdView {
        return NativeAdView(context)
    }
}
