/*
 * Loads and shows an Audience Network rewarded video. Loading is refused when consent is required
 * and withheld for Facebook, and the SDK is initialized only if it is not already. The ad is
 * created and loaded with a listener that maps load, click, completion and error events onto
 * RewardedVideoAd notifications.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.RewardedVideoAdListener
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ad.RewardedVideoAd

internal class FacebookRewardedVideo : RewardedVideoAd() {

    private var rewardedVideo: com.facebook.ads.RewardedVideoAd? = null

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // Both conditions must hold to stop the load; when consent is not required, the Facebook
        // consent value is not checked at all.
        if (ConsentHelper.isConsentRequired() && ConsentHelper.getConsentForNetwork(AdNetwork.FACEBOOK) === NonIABConsent.WITHHELD) {
            notifyListenerThatAdFailedToLoad("GDPR consent witheld. Facebook ads will not load.")
            return false
        }

        if (!AudienceNetworkAds.isInitialized(activity)) {
            AudienceNetworkAds.buildInitSettings(activity).initialize()
        }


        val ad = com.facebook.ads.RewardedVideoAd(activity, adId)
        ad.loadAd(
            ad.buildLoadAdConfig()
                .withAdListener(createRewardedVideoListener())
                .build()
        )

        rewardedVideo = ad

        return true
    }

    /**
     * Here pause and shown are notified before show() rather than from an SDK callback, and only
     * when isAdLoaded is true.
     */
    public override fun showInternal(): Boolean = rewardedVideo?.let {
        if (it.isAdLoaded) {
            notifyListenerPauseForAd()
            notifyListenerThatAdIsShown()
            it.show()
            true
        } else {
            false
        }
    } ?: false

    public override fun unloadInternal() {
        rewardedVideo?.destroy()
    }

    private fun createRewardedVideoListener() = object : RewardedVideoAdListener {
        override fun onAdLoaded(ad: Ad) {
            notifyListenerThatAdWasLoaded()
        }

        override fun onAdClicked(ad: Ad) {
            notifyListenerThatAdWasClicked()
        }

        // The completion callback carries no reward details, so the incentive is reported as null.
        override fun onRewardedVideoCompleted() {
            notifyListenerThatUserEarnedIncentive(null)
        }

        override fun onLoggingImpression(ad: Ad) {
        }

        override fun onRewardedVideoClosed() {
        }

        override fun onError(ad: Ad, error: AdError) {
            notifyListenerThatAdFailedToLoad(error.errorMessage)
        }
    }
}
