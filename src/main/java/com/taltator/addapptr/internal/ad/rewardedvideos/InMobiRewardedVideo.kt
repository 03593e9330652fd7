/*
 * Loads an InMobi interstitial and shows it as a rewarded video. loadInternal splits adId on
 * colons, using the second field as the account ID and the third as a numeric placement ID. It
 * then initialises the SDK through InMobiHelper, may pass on location and a content-targeting URL,
 * and starts an asynchronous load. One listener per interstitial maps InMobi callbacks onto the
 * base class notifications, and wasClicked limits click reports to one per loaded ad.
 * unloadInternal drops the interstitial and resets that flag.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos

import android.app.Activity
import android.util.Log
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk
import com.taltator.addapptr.AATKitReward
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.ad.RewardedVideoAd
import com.taltator.addapptr.internal.ad.networkhelpers.InMobiHelper
import com.taltator.addapptr.internal.module.LocationUtils
import com.taltator.addapptr.internal.module.Logger

internal class InMobiRewardedVideo : RewardedVideoAd() {
    private var interstitial: InMobiInterstitial? = null
    /**
     * Set by the first click callback and reset only by unloadInternal.
     */
    private var wasClicked: Boolean = false

    override fun loadInternal(activity: Activity, adId: String, waterfallId: String): Boolean {
        // For example "a:acct:567" splits into three fields. The first field is never read, and
        // fields after the third are ignored.
        val splitAdId = adId.split(":").toTypedArray()
        // With fewer than three fields, load fails at once: it sends the failure notification and
        // also returns false.
        if (splitAdId.size < 3) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(
                    Log.WARN,
                    Logger.formatMessage(this, "not enough arguments for InMobi config! Check your network key configuration.")
                )
            }
            notifyListenerThatAdFailedToLoad("not enough arguments in adId")
            return false
        }
        val accountID = splitAdId[1]
        // The placement must parse as a Long. "abc" throws NumberFormatException, which is
        // reported as a load failure.
        val placementID: Long = try {
            splitAdId[2].toLong()
        } catch (e: NumberFormatException) {
            notifyListenerThatAdFailedToLoad("Cannot parse placement ID for InMobi fullscreen ad: ${e.message}")
            return false
        }
        InMobiHelper.initInMobiSDK(activity, accountID)
        // The load goes ahead only if InMobiHelper reports the SDK as initialised right after the
        // init call. Otherwise it fails without creating an interstitial.
        if (InMobiHelper.isInitialised) {
            // Location is skipped only when consent is required, the consent string is not version
            // 2 and InMobi's consent is WITHHELD. If LocationUtils returns null, nothing is set.
            if (!ConsentHelper.isConsentRequired() || ConsentHelper.getConsentStringVersion() == ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2 || ConsentHelper.getConsentForNetwork(AdNetwork.INMOBI) !== NonIABConsent.WITHHELD) {
                LocationUtils.getLocation()?.let { InMobiSdk.setLocation(it) }
            }
            // The listener is built fresh for each interstitial and calls back into this object.
            interstitial = InMobiInterstitial(activity, placementID, createListener())
            // The content URL is applied only when both the targeting information and its URL are
            // non-null.
            targetingInformation?.let {
                it?.contentTargetingUrl?.let {
                    interstitial!!.setContentUrl(it);
                }
            }
            // Returning true means the request was started; the outcome arrives through
            // onAdLoadSucceeded or onAdLoadFailed.
            interstitial!!.load()
            return true
        }
        notifyListenerThatAdFailedToLoad("InMobi SDK is not yet ready.")
        return false
    }

    public override fun showInternal(): Boolean {
        // If there is no interstitial, or it is not ready, nothing is shown and false is returned.
        if (interstitial != null && interstitial!!.isReady) {
            interstitial!!.show()
            return true
        }
        return false
    }

    public override fun unloadInternal() {
        interstitial = null
        wasClicked = false
    }

    private fun createListener(): InterstitialAdEventListener {
        return object : InterstitialAdEventListener() {
            override fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
                notifyListenerThatAdWasLoaded()
            }

            override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, inMobiAdRequestStatus: InMobiAdRequestStatus) {
                notifyListenerThatAdFailedToLoad(inMobiAdRequestStatus.message)
            }

            override fun onAdDisplayed(inMobiInterstitial: InMobiInterstitial, adMetaInfo: AdMetaInfo) {
                notifyListenerPauseForAd()
                notifyListenerThatAdIsShown()
            }

            override fun onAdDisplayFailed(inMobiInterstitial: InMobiInterstitial) {
                notifyListenerThatAdFailedToLoad("Faild to display ad")
            }

            override fun onAdClicked(inMobiInterstitial: InMobiInterstitial, map: Map<Any, Any>) {
                // Repeated click callbacks are reported once until unloadInternal resets the flag.
                if (!wasClicked) {
                    wasClicked = true
                    notifyListenerThatAdWasClicked()
                }
            }

            override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, map: Map<Any, Any>) {
                // Reward fields are read from the map keys "name" and "value". A missing key
                // becomes the text "null", because toString on a null value gives "null".
                notifyListenerThatUserEarnedIncentive(AATKitReward(map["name"].toString(), map["value"].toString()))
            }
        }
    }
}
