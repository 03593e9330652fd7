/*
 * Loads a single native ad through AppLovin MAX and hands drawing of that ad to the MAX loader.
 * The adId carries an SDK key and an ad unit id, and a load creates a new loader that keeps the
 * returned MaxAd. Every text and image getter returns null, because rendering happens through
 * MaxNativeAdLoader.render inside attachToLayout rather than through the asset getters.
 * loadInternal must run, and its loaded callback must fire, before attachToLayout has an ad to
 * render. unloadInternal destroys the held ad and then the loader.
 */
package com.taltator.addapptr.internal.ad.nativeads

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.taltator.addapptr.internal.ad.NativeAd
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.Logger

/**
 * NativeAd fetched from AppLovin Max network.
 */
internal class AppLovinMaxNativeAd : NativeAd() {
    override val advertiser: String?
        get() = null
    override val brandingLogo: View?
        get() = null
    override val callToAction: String?
        get() = null
    override val description: String?
        get() = null
    override val iconUrl: String?
        get() = null
    override val imageUrl: String?
        get() = null
    override val title: String?
        get() = null
    override val isExpired: Boolean
        get() = false
    /**
     * Becomes true only after onNativeAdLoaded has stored an ad, and nothing here ever marks it
     * expired.
     */
    override val isReady: Boolean
        get() = nativeAd != null

    /**
     * Kept after loadInternal so that attachToLayout can render with it and unloadInternal can
     * destroy it.
     */
    private var nativeAdLoader: MaxNativeAdLoader? = null
    private var nativeAd: MaxAd? = null

    override fun loadInternal(activity: Activity, adId: String): Boolean {
        // For "key:unit", sdkKey is "key" and adUnitId is "unit", and any third or later part such
        // as the "x" in "key:unit:x" is ignored.
        val keys = adId.split(":").toTypedArray()
        if (keys.size >= 2) {
            val sdkKey = keys[0]
            val adUnitId = keys[1]
            val sdk = AppLovinSdk.getInstance(sdkKey, AppLovinSdkSettings(activity), activity)
            sdk.mediationProvider = "max"
            // The age-restriction flag is set on the SDK before the loader exists, so the request
            // follows the current child-directed setting.
            AppLovinPrivacySettings.setIsAgeRestrictedUser(ChildNetworkStopList.isChildDirected, activity)
            val loader = MaxNativeAdLoader(adUnitId, sdk, activity)
            loader.setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                    // If the loader reports another ad, the earlier one is destroyed through the
                    // same loader first, so at most one MaxAd is held.
                    nativeAd?.let { loader.destroy(it) }
                    nativeAd = maxAd
                    notifyListenerThatAdWasLoaded()
                }

                override fun onNativeAdLoadFailed(failedAdUnitId: String, error: MaxError) {
                    notifyListenerThatAdFailedToLoad(failedAdUnitId)
                }

                override fun onNativeAdClicked(maxAd: MaxAd) {
                    notifyListenerPauseForAd()
                    notifyListenerThatAdWasClicked()
                }
            })
            nativeAdLoader = loader
            loader.loadAd()
            // True only means the request started, and success or failure arrives later through
            // the listener.
            return true
        } else {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(AppLovinMaxNativeAd::class.java, "Not enough arguments for AppLovinMax config! Check your network key configuration."))
            }
            notifyListenerThatAdFailedToLoad("AdId does not have two required parts")
        }
        return false
    }

    override fun attachToLayout(parent: ViewGroup, iconView: View?, imageView: View?, brandingLogoView: View?) {
        super.attachToLayout(parent, iconView, imageView, brandingLogoView)
        // parent must be a MaxNativeAdView for this cast to succeed.
        nativeAdLoader?.render(parent as MaxNativeAdView, nativeAd)
    }

    override fun unloadInternal() {
        super.unloadInternal()
        // The held ad is destroyed through the loader before the loader itself is destroyed.
        nativeAd?.also { nativeAdLoader?.destroy(it) }
        nativeAdLoader?.destroy()
    }
}
