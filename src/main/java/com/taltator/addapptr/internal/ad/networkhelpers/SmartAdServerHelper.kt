/*
 * Turns an adId and a placement's targeting into the arguments a SmartAdServer ad is built from.
 * It first configures the shared SDK instance when the site id differs from the last one
 * configured. The site id is recorded only after configure succeeds, so a failed configure is
 * tried again on the next call. Calls are synchronized, so the check and the update of that id
 * happen together.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import android.util.Log
import com.smartadserver.android.coresdk.util.SCSConfiguration
import com.smartadserver.android.library.util.SASConfiguration
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * Configures SmartAdServer once per site id; the adId is "siteId:pageId:formatId".
 */
internal object SmartAdServerHelper {

    /**
     * What a SmartAdServer placement is built from: the ids of the adId, the keyword targeting as
     * "key=value" entries joined by ";", and the supply chain account, if any.
     */
    data class SmartAdServerArguments(
        val siteId: Long,
        val pageId: String,
        val formatId: Long,
        val target: String?,
        val supplyChainObject: String?
    )

    /**
     * Null until a configure succeeds; after that, the site id the SDK was last set up for.
     */
    private var configuredSiteId: Int? = null

    @Synchronized
    fun initAndPrepareSmartAdServerArguments(
        activity: Activity,
        adId: String,
        targetingInformation: TargetingInformation?,
        supplyChainData: Ad.SupplyChainData?
    ): ActionResult<SmartAdServerArguments> {
        val parts = adId.split(":")
        if (parts.size < 3) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(SmartAdServerHelper::class.java, "Not enough arguments for SmartAdServer config! Check your network key configuration."))
            }
            return ActionResult.Error("Not enough arguments in adId.")
        }
        // The site id must parse as an Int and the format id as a Long, and the page id must not
        // be empty. So "12:a:5" passes, while "12::5" and "x:a:5" fail.
        val siteId = parts[0].toIntOrNull()
        val formatId = parts[2].toLongOrNull()
        if (siteId == null || formatId == null || parts[1].isEmpty()) {
            return ActionResult.Error("Invalid SmartAdServer ids in adId.")
        }
        if (configuredSiteId != siteId) {
            try {
                SASConfiguration.getSharedInstance().configure(activity.application, siteId)
                configuredSiteId = siteId
            } catch (e: SCSConfiguration.ConfigurationException) {
                return ActionResult.Error("SmartAdServer configuration failed: ${e.message}")
            }
        }
        // A map {"age": ["20", "30"], "g": ["m"]} becomes "age=20;age=30;g=m". Without targeting
        // information or a map, the target is null.
        val target = targetingInformation?.keywordTargetingMap
            ?.flatMap { (key, values) -> values.map { "$key=$it" } }
            ?.joinToString(";")
        return ActionResult.Success(
            SmartAdServerArguments(siteId.toLong(), parts[1], formatId, target, supplyChainData?.accountId)
        )
    }
}
