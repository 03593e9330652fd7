/*
 * Loads and shows a Google Mobile Ads rewarded ad for the rewarded-video base class. loadInternal
 * sets global MobileAds state (initialisation, muting and the child-directed tag) and starts an
 * asynchronous load. The load callback stores the ad in rewardedAd and attaches the full-screen
 * and paid-event callbacks, so showInternal can only succeed after that callback has run. Each SDK
 * callback is turned into the matching notifyListener call. unloadInternal detaches the
 * full-screen callback and drops the ad, so a later show returns false.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.taltator.addapptr.AATKitNetworkImpression
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.PriceInfo
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.GoogleHelper
import com.taltator.addapptr.internal.module.ChildNetworkStopList
import com.taltator.addapptr.internal.module.TargetingInformation

internal class AdMobRewardedVideo : RewardedVideoAd() {

    /**
     * Set only by onAdLoaded and cleared by unloadInternal; null means nothing can be shown yet.
     */
    private var rewardedAd: RewardedAd? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // The unit id is the part after the first colon: "x:unit" yields "unit", an id with no
        // colon such as "unit" is used whole, and anything after a second colon is ignored.
        val keys = adId.split(":").toTypedArray()
        val adUnitId = if (keys.size >= 2) keys[1] else keys[0]
        MobileAds.initialize(this.activity)
        //set video ad muting based on setting
        MobileAds.setAppMuted(isMuteVideoAds)
        // The child-directed tag is taken from ChildNetworkStopList on every load and written back
        // into the global request configuration, so later MobileAds requests carry it as well.
        val configuration =
            MobileAds.getRequestConfiguration().toBuilder()
                .setTagForChildDirectedTreatment(if (ChildNetworkStopList.isChildDirected) 1 else 0).build()
        MobileAds.setRequestConfiguration(configuration)
        // Loading is asynchronous, so returning true only means the request was started; success
        // or failure arrives through the callback created here.
        RewardedAd.load(activity.applicationContext, adUnitId, getAdRequest(targetingInformation), createRewardedAdLoadCallback())
        return true
    }

    public override fun showInternal(): Boolean {
        // False before the load callback has stored an ad, or after unloadInternal has cleared it.
        if (rewardedAd == null) return false
        rewardedAd?.show(activity, createOnUserEarnedRewardListener())
        return true
    }

    public override fun unloadInternal() {
        // Detaching the callback keeps the dropped ad from reporting click, show or dismiss events
        // to this instance after unload.
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd = null
    }

    private fun createRewardedAdLoadCallback() = object : RewardedAdLoadCallback() {
        override fun onAdLoaded(ad: RewardedAd) {
            super.onAdLoaded(ad)
            rewardedAd = ad
            // The full-screen callback is attached before listeners hear about the load, so it is
            // already in place whenever a show first becomes possible.
            rewardedAd?.fullScreenContentCallback = createFullScreenContentCallback()

            notifyListenerThatAdWasLoaded()
            rewardedAd?.setOnPaidEventListener {
                // Paid events report micro-units, and the value is divided by 1000, so 2,500,000
                // micros becomes 2500.0; it is sent with the currency and the precision mapped by
                // GoogleHelper.
                val impression = AATKitNetworkImpression(
                    it.valueMicros.toDouble() / 1000,
                    it.currencyCode,
                    GoogleHelper.aatKitPrecisionFrom(it.precisionType)
                )

                notifyListenerNetworkImpression(impression)
            }
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            notifyListenerThatAdFailedToLoad(loadAdError.message)
        }
    }

    private fun createFullScreenContentCallback() = object : FullScreenContentCallback() {
        override fun onAdClicked() {
            notifyListenerThatAdWasClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            fallbackNotifyListenerThatAdWasDismissed()
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            notifyListenerThatAdFailedToLoad(adError.message)
        }

        override fun onAdShowedFullScreenContent() {
            // The pause notification always comes before the shown notification, the same order
            // the AppLovin variants use.
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
        }
    }

    /**
     * The reward type is passed unchanged and the numeric amount is converted to a string, so an
     * amount of 5 becomes "5".
     */
    private fun createOnUserEarnedRewardListener() = OnUserEarnedRewardListener { rewardItem ->
        notifyListenerThatUserEarnedIncentive(
            AATKitReward(
                rewardItem.type,
                rewardItem.amount.toString()
            )
        )
    }

    private fun getAdRequest(targetingInformation: TargetingInformation?): AdRequest {
        val adRequestBuilder = AdRequest.Builder().setRequestAgent("gravite")


        val consentHelper = ConsentHelper
        // Extras are added only when consent is required, the consent string is not version 2, and
        // this network's non-IAB consent is WITHHELD; in every other case the request has no
        // extras bundle.
        if (consentHelper.isConsentRequired() && consentHelper.getConsentStringVersion() != ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2 && consentHelper.getConsentForNetwork(config.network) == NonIABConsent.WITHHELD) {
            val bundle = Bundle()
            bundle.putString("npa", "1")
            bundle.putInt("rdp", 1)
            adRequestBuilder.addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                bundle
            )
        }


        if (targetingInformation != null) {
            if (targetingInformation.keywordTargetingMap != null) {
                // Keywords from every map entry are flattened into the request keywords; the map
                // keys themselves are not sent.
                targetingInformation.keywordTargetingMap?.values?.forEach { keywords ->
                    keywords.forEach { keyword ->
                        adRequestBuilder.addKeyword(keyword)
                    }
                }
            }

            // The list of neighbouring URLs takes precedence, and the single content URL is used
            // only when that list is null.
            if (targetingInformation.multiContentTargetingUrls != null) {
                adRequestBuilder.setNeighboringContentUrls(targetingInformation.multiContentTargetingUrls!!)
            } else {
                targetingInformation.contentTargetingUrl?.let { adRequestBuilder.setContentUrl(it) }
            }
        }

        return adRequestBuilder.build()
    }

}
