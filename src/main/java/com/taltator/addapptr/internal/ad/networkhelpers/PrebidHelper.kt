/*
 * Checks once whether the Prebid SDK is present. For a rule whose extra info names both a config
 * id and an account id, it sets the account and initialises the SDK if needed, then hands back the
 * config id.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.content.Context
import org.prebid.mobile.PrebidMobile

/**
 * Prebid header bidding ahead of Google Ad Manager loads. A rule's extra info ("key=value" entries
 * separated by "|") names the Prebid account ("prebidAccountId") and the ad unit's config id
 * ("prebidConfigId").
 */
internal object PrebidHelper {

    enum class PrebidRequestStatus { IDLE, REQUESTED, RESPONDED, TIMEOUT }

    /**
     * True when the Prebid SDK is in the app.
     */
    val hasPrebidLibrary: Boolean by lazy {
        // Evaluated on first access and cached for the process, so the class lookup runs only
        // once.
        try {
            Class.forName("org.prebid.mobile.PrebidMobile")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * The Prebid config id for the rule, with the SDK set up for its account; null when the rule
     * names no Prebid ad unit or the SDK is missing.
     */
    @Synchronized
    fun initAndExtractAdUnit(context: Context, extraInfo: String?): String? {
        if (!hasPrebidLibrary || extraInfo == null) return null
        // Entries without exactly one "=" are dropped, and for repeated keys the last one wins:
        // "prebidConfigId=c1|prebidAccountId=7" gives config id "c1" and account "7".
        val entries = extraInfo.split("|").mapNotNull {
            val pair = it.split("=")
            if (pair.size == 2) pair[0] to pair[1] else null
        }.toMap()
        val configId = entries["prebidConfigId"] ?: return null
        val accountId = entries["prebidAccountId"] ?: return null
        // The account is set on every call, even when the SDK is already initialised, so the most
        // recent rule's account is the one in use.
        PrebidMobile.setPrebidServerAccountId(accountId)
        if (!PrebidMobile.isSdkInitialized()) {
            PrebidMobile.initializeSdk(context, null)
        }
        return configId
    }
}
