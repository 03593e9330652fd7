/*
 * Shared helpers for the Ad Manager adapters. One rewrites an ad unit path to include the
 * configured child network code; the other turns the placement's targeting into an
 * AdManagerAdRequest. Both read their input fresh on every call, the child code from the global
 * network options.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * What the Google Ad Manager adapters share.
 */
internal object DFPHelper {

    /**
     * Puts the child network code of DFPOptions after the parent network code of an ad unit path:
     * "/1234/unit" with child "5678" gives "/1234,5678/unit". Without a child code, or for a path
     * that already names one, the ad id is returned as it is.
     */
    fun addChildAccountIdToKey(adId: String): String {
        // Read on every call, so a change to the DFP options applies to the next load.
        val childAccountId = AdNetworkConfigurationsHelper.getAdNetworkOptions()?.dfpOptions?.childAccountId
        if (childAccountId.isNullOrEmpty() || !adId.startsWith("/")) return adId
        // indexOf returns -1 when the path has no second slash, and takeIf turns that into null,
        // so the whole rest is the parent: "/1234" with child "5678" gives "/1234,5678".
        val parentEnd = adId.indexOf('/', 1).takeIf { it > 0 } ?: adId.length
        val parent = adId.substring(1, parentEnd)
        // A parent that already contains a comma already names a child code, so no second one is
        // added.
        if (parent.contains(',')) return adId
        return "/$parent,$childAccountId${adId.substring(parentEnd)}"
    }

    /**
     * The request for an Ad Manager ad: the keyword map goes out as custom targeting, and the
     * neighbouring content URLs, or else the single content URL.
     */
    fun getAdRequest(targetingInformation: TargetingInformation?): AdManagerAdRequest {
        val builder = AdManagerAdRequest.Builder()
        if (targetingInformation != null) {
            targetingInformation.keywordTargetingMap?.forEach { (key, values) ->
                builder.addCustomTargeting(key, values)
            }
            val neighbouringUrls = targetingInformation.multiContentTargetingUrls
            if (neighbouringUrls != null) {
                // Neighbouring URLs win: when both are set, the single content URL is not sent.
                builder.setNeighboringContentUrls(neighbouringUrls)
            } else {
                targetingInformation.contentTargetingUrl?.let { builder.setContentUrl(it) }
            }
        }
        return builder.build()
    }
}
