/*
 * Reports the SDK version string for an ad network, or null when there is nothing to report. Some
 * networks ask their linked SDK at runtime, while others return a fixed string. Any Throwable
 * raised during the lookup is logged and turned into null, so callers only ever see a string or
 * null.
 */
package com.taltator.addapptr

import com.amazon.device.ads.AdRegistration
import com.applovin.sdk.AppLovinSdk
import com.appnexus.opensdk.SDKSettings
import com.criteo.publisher.Criteo
import com.google.android.gms.ads.MobileAds
import com.huawei.hms.ads.HwAds
import com.inmobi.sdk.InMobiSdk
import com.taltator.addapptr.internal.SupportedNetworks
import com.taltator.addapptr.internal.module.Logger
import com.ironsource.mediationsdk.utils.IronSourceUtils
import com.ogury.sdk.Ogury
import com.smaato.sdk.core.SmaatoSdk

import java.util.Locale

import sdkinfo.SdkVersionProvider

import tv.teads.sdk.TeadsSDK

object AdNetworkUtils {
    fun getSDKVersionName(adNetwork: AdNetwork): String? {
        // Returns null before any SDK class is called when SupportedNetworks reports no SDK for
        // the network.
        if (!SupportedNetworks.hasSDKForNetwork(adNetwork)) {
            return null
        }
        return try {
            // The when has no else branch, so it compiles only while it covers every AdNetwork
            // value; a new value needs its own branch here.
            when (adNetwork) {
                AdNetwork.ADMOB,
                AdNetwork.DFP,
                AdNetwork.DFPDIRECT,
                AdNetwork.RTB2 -> {
                    val vi = MobileAds.getVersion()
                    // For example, major 22, minor 6 and micro 0 give "22.6.0"; Locale.US keeps
                    // the digits ASCII whatever the device locale.
                    String.format(Locale.US, "%d.%d.%d", vi.majorVersion, vi.minorVersion, vi.microVersion)
                }
                AdNetwork.AMAZONHB -> {
                    // The SDK version is the third dash-separated part of the version string
                    val split = AdRegistration.getVersion().split('-')
                    // With fewer than three parts it returns null, and any parts after the third
                    // are dropped, so "a-b-1.2.3-c" yields "1.2.3".
                    if (split.size >= 3) split[2] else null
                }
                AdNetwork.APPLOVIN, AdNetwork.APPLOVINMAX -> AppLovinSdk.VERSION
                AdNetwork.APPNEXUS -> SDKSettings.getSDKVersion()
                // Branches that return a literal report a fixed version without calling the SDK.
                AdNetwork.BLUESTACK -> "4.1.4"
                AdNetwork.CRITEOSDK -> Criteo.getVersion()
                AdNetwork.EMPTY -> null
                AdNetwork.FACEBOOK -> "6.17.0"
                AdNetwork.FEEDAD -> "1.6.0"
                AdNetwork.HUAWEI -> HwAds.getSDKVersion()
                AdNetwork.INMOBI -> InMobiSdk.getVersion()
                AdNetwork.IRONSOURCENEW -> IronSourceUtils.getSDKVersion()
                AdNetwork.MINTEGRAL -> "16.7.71"
                AdNetwork.KIDOZ -> "9.1.2"
                AdNetwork.OGURY -> Ogury.getSdkVersion()
                AdNetwork.PUBNATIVE -> "3.0.2"
                AdNetwork.SMAATO -> SmaatoSdk.getVersion()
                AdNetwork.SMARTAD,
                AdNetwork.SMARTADSERVERDIRECT -> "7.24.0"
                AdNetwork.TAPPX -> "4.1.3"
                AdNetwork.TEADS -> TeadsSDK.getSdkVersion()
                AdNetwork.UNITY -> "4.12.0"
                AdNetwork.YOC -> "4.1.2"
                AdNetwork.VUNGLE2 -> "7.3.2"
                // Both networks report the same version, taken from SdkVersionProvider.
                AdNetwork.GRAVITERTB, AdNetwork.ADMOBBIDDING -> SdkVersionProvider.getVersionName()
                AdNetwork.SUPERAWESOME -> "9.3.2"
            }
        } catch (e: Throwable) {
            // Catching Throwable covers errors as well as exceptions thrown by the SDK calls.
            Logger.logError(this, "Error checking network SDK version for $adNetwork", e)
            null
        }
    }
}
