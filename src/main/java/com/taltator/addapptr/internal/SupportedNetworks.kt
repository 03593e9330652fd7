/*
 * Maps each ad network to a class name that proves its SDK is present and to factories that build
 * a new adapter for each ad type. From that table it decides which networks may serve ads. A
 * network is usable only when it has an entry, this object's class loader can find its SDK class,
 * and it is not in the disabled set. createAd, getNetworks and the other queries all go through
 * isNetworkEnabled or hasSDKForNetwork for that decision. The adapter table is fixed; the disabled
 * set is the only mutable state, and only setNetworkEnabled changes it.
 */
package com.taltator.addapptr.internal

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.AdType
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.banners.BluestackBanner
import com.taltator.addapptr.internal.ad.banners.GraviteRTBBanner
import com.taltator.addapptr.internal.ad.banners.IronSourceBanner
import com.taltator.addapptr.internal.ad.banners.KidozBanner
import com.taltator.addapptr.internal.ad.banners.MintegralBanner
import com.taltator.addapptr.internal.ad.banners.SuperAwesomeBanner
import com.taltator.addapptr.internal.ad.banners.TappxBanner
import com.taltator.addapptr.internal.ad.fullscreens.BluestackFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.GraviteRTBFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.KidozFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.MintegralFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.SuperAwesomeFullscreen
import com.taltator.addapptr.internal.ad.fullscreens.TappxFullscreen
import com.taltator.addapptr.internal.ad.nativeads.AppLovinMaxNativeAd
import com.taltator.addapptr.internal.ad.nativeads.BluestackNativeAd
import com.taltator.addapptr.internal.ad.rewardedvideos.AdMobRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.AppLovinMaxRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.AppLovinRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.TappxRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.BluestackRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.DFPRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.FacebookRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.FeedAdRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.HuaweiRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.InMobiRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.IronSourceRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.KidozRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.MintegralRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.OguryRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.PubNativeRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.SmartAdServerRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.SmaatoRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.SuperAwesomeRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.UnityRewardedVideo
import com.taltator.addapptr.internal.ad.rewardedvideos.VungleRewardedVideo

/**
 * The adapters of this build by network and ad type, and which networks can be used: a network
 * needs an adapter, its SDK on the class path, and not to be disabled.
 */
internal object SupportedNetworks {

    /**
     * Pairs the class whose presence stands for the network's SDK with one factory per ad type. A
     * missing type key means the network has no adapter for that type, so createAd returns null
     * for it.
     */
    private class NetworkAdapters(val sdkClassName: String, val factories: Map<AdType, () -> Ad>)

    /**
     * mapOf keeps insertion order, so getNetworks and getNetworksWithRemovedSdks list networks in
     * the order written here. ADMOB and DFP test the same class, as do SMARTAD and
     * SMARTADSERVERDIRECT, so each pair always agrees on SDK presence but can still be disabled
     * separately. Every lambda builds a fresh adapter when invoked: createAd(TAPPX, AdType.BANNER)
     * returns a new TappxBanner on each call, and createAd(ADMOB, AdType.BANNER) returns null
     * because ADMOB only maps REWARDED.
     */
    private val adapters: Map<AdNetwork, NetworkAdapters> = mapOf(
        AdNetwork.BLUESTACK to NetworkAdapters(
            "com.soltebex.SolteBexFactory",
            mapOf(
                AdType.BANNER to { BluestackBanner() },
                AdType.FULLSCREEN to { BluestackFullscreen() },
                AdType.REWARDED to { BluestackRewardedVideo() },
                AdType.NATIVE to { BluestackNativeAd() }
            )
        ),
        AdNetwork.ADMOB to NetworkAdapters(
            "com.google.android.gms.ads.MobileAds",
            mapOf(AdType.REWARDED to { AdMobRewardedVideo() })
        ),
        AdNetwork.APPLOVIN to NetworkAdapters(
            "com.applovin.adview.AppLovinIncentivizedInterstitial",
            mapOf(AdType.REWARDED to { AppLovinRewardedVideo() })
        ),
        AdNetwork.APPLOVINMAX to NetworkAdapters(
            "com.applovin.mediation.ads.MaxRewardedAd",
            mapOf(
                AdType.REWARDED to { AppLovinMaxRewardedVideo() },
                AdType.NATIVE to { AppLovinMaxNativeAd() }
            )
        ),
        AdNetwork.DFP to NetworkAdapters(
            "com.google.android.gms.ads.MobileAds",
            mapOf(AdType.REWARDED to { DFPRewardedVideo() })
        ),
        AdNetwork.FACEBOOK to NetworkAdapters(
            "com.facebook.ads.AudienceNetworkAds",
            mapOf(AdType.REWARDED to { FacebookRewardedVideo() })
        ),
        AdNetwork.FEEDAD to NetworkAdapters(
            "com.zalnenor.android.FeedAd",
            mapOf(AdType.REWARDED to { FeedAdRewardedVideo() })
        ),
        AdNetwork.HUAWEI to NetworkAdapters(
            "com.huawei.hms.ads.HwAds",
            mapOf(AdType.REWARDED to { HuaweiRewardedVideo() })
        ),
        AdNetwork.INMOBI to NetworkAdapters(
            "com.inmobi.sdk.InMobiSdk",
            mapOf(AdType.REWARDED to { InMobiRewardedVideo() })
        ),
        AdNetwork.OGURY to NetworkAdapters(
            "com.ogury.sdk.Ogury",
            mapOf(AdType.REWARDED to { OguryRewardedVideo() })
        ),
        AdNetwork.PUBNATIVE to NetworkAdapters(
            "net.pubnative.lite.sdk.HyBid",
            mapOf(AdType.REWARDED to { PubNativeRewardedVideo() })
        ),
        AdNetwork.SMAATO to NetworkAdapters(
            "com.smaato.sdk.core.SmaatoSdk",
            mapOf(AdType.REWARDED to { SmaatoRewardedVideo() })
        ),
        AdNetwork.SMARTAD to NetworkAdapters(
            "com.smartadserver.android.library.rewarded.SASRewardedVideoManager",
            mapOf(AdType.REWARDED to { SmartAdServerRewardedVideo() })
        ),
        AdNetwork.SMARTADSERVERDIRECT to NetworkAdapters(
            "com.smartadserver.android.library.rewarded.SASRewardedVideoManager",
            mapOf(AdType.REWARDED to { SmartAdServerRewardedVideo() })
        ),
        AdNetwork.UNITY to NetworkAdapters(
            "com.unity3d.ads.UnityAds",
            mapOf(AdType.REWARDED to { UnityRewardedVideo() })
        ),
        AdNetwork.VUNGLE2 to NetworkAdapters(
            "com.vungle.ads.VungleAds",
            mapOf(AdType.REWARDED to { VungleRewardedVideo() })
        ),
        AdNetwork.TAPPX to NetworkAdapters(
            "com.tappx.sdk.android.Tappx",
            mapOf(
                AdType.BANNER to { TappxBanner() },
                AdType.FULLSCREEN to { TappxFullscreen() },
                AdType.REWARDED to { TappxRewardedVideo() }
            )
        ),
        AdNetwork.GRAVITERTB to NetworkAdapters(
            "com.melnoto.sdk.RTBBannerView",
            mapOf(
                AdType.BANNER to { GraviteRTBBanner() },
                AdType.FULLSCREEN to { GraviteRTBFullscreen() }
            )
        ),
        AdNetwork.SUPERAWESOME to NetworkAdapters(
            "tv.superawesome.sdk.publisher.AwesomeAds",
            mapOf(
                AdType.BANNER to { SuperAwesomeBanner() },
                AdType.FULLSCREEN to { SuperAwesomeFullscreen() },
                AdType.REWARDED to { SuperAwesomeRewardedVideo() }
            )
        ),
        AdNetwork.IRONSOURCENEW to NetworkAdapters(
            "com.ironsource.mediationsdk.IronSource",
            mapOf(
                AdType.BANNER to { IronSourceBanner() },
                AdType.REWARDED to { IronSourceRewardedVideo() }
            )
        ),
        AdNetwork.KIDOZ to NetworkAdapters(
            "com.kidoz.sdk.api.Kidoz",
            mapOf(
                AdType.BANNER to { KidozBanner() },
                AdType.FULLSCREEN to { KidozFullscreen() },
                AdType.REWARDED to { KidozRewardedVideo() }
            )
        ),
        AdNetwork.MINTEGRAL to NetworkAdapters(
            "com.mbridge.msdk.out.MBridgeSDKFactory",
            mapOf(
                AdType.BANNER to { MintegralBanner() },
                AdType.FULLSCREEN to { MintegralFullscreen() },
                AdType.REWARDED to { MintegralRewardedVideo() }
            )
        )
    )

    /**
     * Starts empty, so every network with an adapter and its SDK is enabled until
     * setNetworkEnabled(network, false) is called. A network without an adapter can still be added
     * here and then appears in getDisabledNetworks.
     */
    private val disabledNetworks = mutableSetOf<AdNetwork>()

    /**
     * Looks the class up again on every call, because no result is cached. A network absent from
     * the adapter table returns false before any lookup.
     */
    fun hasSDKForNetwork(network: AdNetwork): Boolean {
        val className = adapters[network]?.sdkClassName ?: return false
        return try {
            // Passing false for initialize only checks that the class exists, so the check itself
            // runs none of the SDK's static initialisers.
            Class.forName(className, false, SupportedNetworks::class.java.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * The disabled check comes first and short-circuits, so a disabled network never triggers the
     * class lookup.
     */
    fun isNetworkEnabled(network: AdNetwork) = network !in disabledNetworks && hasSDKForNetwork(network)

    fun setNetworkEnabled(network: AdNetwork, enabled: Boolean) {
        // Both set operations are idempotent: enabling a network that was never disabled, or
        // disabling one twice, leaves the set unchanged.
        if (enabled) disabledNetworks.remove(network) else disabledNetworks.add(network)
    }

    /**
     * A new ad of the network's adapter for that type, or null when there is none or the network
     * cannot be used.
     */
    fun createAd(network: AdNetwork, adType: AdType): Ad? =
        if (isNetworkEnabled(network)) adapters[network]?.factories?.get(adType)?.invoke() else null

    /**
     * Networks that can be used.
     */
    fun getNetworks(): Set<AdNetwork> = adapters.keys.filterTo(LinkedHashSet()) { isNetworkEnabled(it) }

    /**
     * Returns a copy, so a later setNetworkEnabled does not change a set the caller already holds,
     * and the caller cannot change disabledNetworks through it.
     */
    fun getDisabledNetworks(): Set<AdNetwork> = disabledNetworks.toSet()

    /**
     * Networks with an adapter whose SDK is missing.
     */
    fun getNetworksWithRemovedSdks(): Set<AdNetwork> = adapters.keys.filterTo(LinkedHashSet()) { !hasSDKForNetwork(it) }

    /**
     * Networks with no adapter in this build.
     */
    fun getUnsupportedNetworks(): Set<AdNetwork> = AdNetwork.values().filterTo(LinkedHashSet()) { it !in adapters }
}
