/*
 * Parses an ironSource adId into app key and instance id, and initialises demand-only mode for
 * banners and rewarded video with the first app key it sees. That key is remembered for the life
 * of the process. Later adIds with the same key only yield their instance id, while a different
 * key gets an error, so the SDK is never initialised twice by this code.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Activity
import android.util.Log
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger
import com.ironsource.mediationsdk.IronSource

/**
 * ironSource demand-only is initialized at most once per process with one app key; the adId is
 * "appKey:instanceId".
 */
internal object IronSourceHelper {

    private var initializedAppKey: String? = null

    @Synchronized
    fun initAndExtractInstanceId(activity: Activity, adId: String): ActionResult<String> {
        // split keeps every part, so "key:inst:x" gives app key "key" and instance id "inst", and
        // the rest is ignored. An adId without a colon yields one part and is rejected.
        val parts = adId.split(":")
        if (parts.size < 2) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(IronSourceHelper::class.java, "Not enough arguments for ironSource config! Check your network key configuration."))
            }
            return ActionResult.Error("Not enough arguments in adId.")
        }
        val appKey = parts[0]
        val instanceId = parts[1]
        when (initializedAppKey) {
            null -> {
                // The key is recorded right after the init call without waiting for a result, so
                // this branch runs at most once per process.
                IronSource.initISDemandOnly(activity, appKey, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.REWARDED_VIDEO)
                initializedAppKey = appKey
            }
            appKey -> {}
            else -> {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(IronSourceHelper::class.java, "ironSource already initialized with different appKey. Check your network key configuration."))
                }
                return ActionResult.Error("ironSource already initialized with different appKey.")
            }
        }
        return ActionResult.Success(instanceId)
    }
}
