package com.soltebex.mediation.google

import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AbstractAdRequestBuilder
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.soltebex.util.MNGUtilsCmp
import bidding.TcfConsentDecoder

internal object AdManagerRequestHelper {

    /**
     * Checks whether the TCF consent string grants no vendor and no purpose consent.
     *
     * Uses [TcfConsentDecoder] to decode the TCF consent string.
     */
    private fun isNonPersonalizedConsent(context: Context): Boolean {
        // A missing or undecodable consent string, or any exception while decoding it, counts as
        // personalized consent, so "npa" is not set.
        return try {
            val tcfString = MNGUtilsCmp.getConsentStringTCF(context) ?: return false
            val decoded = TcfConsentDecoder.instance.parse(tcfString) ?: return false
            // No consent for any vendor and for any purpose.
            decoded.vendorConsent.isEmpty() && decoded.purposesConsent.isEmpty()
        } catch (e: Exception) {
            false
        }
    }

    fun applyRequestExtras(
        adRequestBuilder : AbstractAdRequestBuilder<AdManagerAdRequest.Builder> ,
        bundle: Bundle?,
        context: Context
    ) {

        // "a;b=c;" splits into "a" and "b=c", and both are added as keywords. "b=c" is also added
        // as the custom targeting pair b -> c.
        bundle?.getString("keyword")
            ?.takeIf { it.isNotEmpty() }
            ?.split(";".toRegex())
            ?.dropLastWhile { it.isEmpty() }
            ?.toTypedArray()
            ?.forEach {
                adRequestBuilder.addKeyword(it)
                // "=x" or "k=" yields an empty half and adds no custom targeting. "k=v=w" still
                // targets k -> v.
                if (it.contains("=")) {
                    val keyValue = it.split("=".toRegex()).dropLastWhile { part -> part.isEmpty() }.toTypedArray()
                    val (tagName, targeting) = keyValue.getOrElse(0) { "" } to keyValue.getOrElse(1) { "" }
                    // Custom targeting is only applied when the builder is an
                    // AdManagerAdRequest.Builder; plain keywords work with any builder.
                    if (tagName.isNotEmpty() && targeting.isNotEmpty() && adRequestBuilder is AdManagerAdRequest.Builder)
                        adRequestBuilder.addCustomTargeting(tagName, targeting)
                }
            }

        bundle?.getString("contentUrl")?.let {
            // Only set if it passes the content URL validation
            if (isValidContentUrl(it)) {
                adRequestBuilder.setContentUrl(it)
            }
        }

        // Non-personalized ads: if the consent string grants no vendors and no purposes,
        // request NPA via the AdMob extras bundle.
        if (isNonPersonalizedConsent(context)) {
            val extras = Bundle().apply {
                putString("npa", "1")
            }
            adRequestBuilder.addNetworkExtrasBundle(
                AdMobAdapter::class.java,
                extras
            )
        }
    }

    /**
     * Validates a content URL: after stripping leading and trailing whitespace
     * it must be non-empty and at most 512 characters long.
     */
    fun isValidContentUrl(url: String?): Boolean {
        if (url == null) return false
        val trimmed = url.trim()
        return trimmed.isNotEmpty() &&
                trimmed.length <= 512
    }
}
