/*
 * Parses an Ogury adId into asset key and ad unit id. It starts Ogury whenever the asset key
 * differs from the one Ogury was last started with.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.app.Application
import android.util.Log
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryConfiguration
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger

/**
 * Starts Ogury once per asset key; the adId is "assetKey:adUnitId".
 */
internal object OguryHelper {

    data class OguryKey(val assetKey: String, val adUnitId: String)

    private var startedAssetKey: String? = null

    @Synchronized
    fun initAndParseKey(application: Application, adId: String): ActionResult<OguryKey> {
        val parts = adId.split(":")
        if (parts.size < 2) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(OguryHelper::class.java, "Not enough arguments for Ogury config! Check your network key configuration."))
            }
            return ActionResult.Error("Not enough arguments in adId.")
        }
        val key = OguryKey(parts[0], parts[1])
        // Only the asset key matters: "a:1" then "a:2" starts Ogury once, while a different asset
        // key starts it again and becomes the remembered one.
        if (startedAssetKey != key.assetKey) {
            Ogury.start(OguryConfiguration.Builder(application, key.assetKey).build())
            startedAssetKey = key.assetKey
        }
        return ActionResult.Success(key)
    }
}
