/*
 * Rebuilds the global HwAds request options from the consent state and the child-directed flag. It
 * starts from the current options through toBuilder, so settings not touched here are kept.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import com.huawei.hms.ads.HwAds
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.ConsentImplementation
import com.taltator.addapptr.internal.module.ChildNetworkStopList

object HuaweiHelper {

    @Synchronized
    fun setRequestOptions(network: AdNetwork) {
        // The first branch, for required consent with a version 2 string, passes that string and
        // calls setNonPersonalizedAd(0). The second branch, for required consent with this
        // network's non-IAB consent WITHHELD, calls setNonPersonalizedAd(1). Every other case
        // calls setNonPersonalizedAd(0).
        val builder =
            if (ConsentHelper.isConsentRequired() && ConsentHelper.getConsentStringVersion() == ConsentImplementation.ConsentStringVersion.CONSENT_VERSION_2) {
                val consentString = ConsentHelper.getConsentString()
                HwAds.getRequestOptions().toBuilder().setConsent(consentString).setNonPersonalizedAd(0)
            } else if (ConsentHelper.isConsentRequired() &&
                ConsentHelper.getConsentForNetwork(network) == NonIABConsent.WITHHELD
            ) {
                HwAds.getRequestOptions().toBuilder().setNonPersonalizedAd(1)
            } else {
                HwAds.getRequestOptions().toBuilder().setNonPersonalizedAd(0)
            }
        // This applies in all three branches, with 1 when the app is child-directed and 0
        // otherwise.
        builder.setTagForChildProtection(if (ChildNetworkStopList.isChildDirected) 1 else 0)
        HwAds.setRequestOptions(builder.build())
    }
}
