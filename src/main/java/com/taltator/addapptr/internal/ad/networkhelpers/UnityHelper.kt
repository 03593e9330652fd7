/*
 * Starts Unity Ads for the game id in an adId and returns its optional placement part. It also
 * keeps a set of placement ids so that two ads cannot claim the same placement at once. The game
 * id is marked initialised after initialize is called, unless the failure callback has already
 * run. If the SDK reports failure later, the listener clears the mark under the same lock, so the
 * next call initialises again. A placement claimed with addPlacementIdInUse stays claimed until
 * removePlacementIdInUse is called.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.content.Context
import android.util.Log
import com.taltator.addapptr.internal.module.ActionResult
import com.taltator.addapptr.internal.module.Logger
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

/**
 * Initialises Unity Ads once per game id and tracks the placement ids in use; the adId is
 * "gameId:placementId", or "gameId" alone, which names no placement.
 */
internal object UnityHelper {

    private var initialisedGameId: String? = null
    private val placementIdsInUse = mutableSetOf<String>()

    @Synchronized
    fun initAndExtractPlacementId(adId: String, context: Context): ActionResult<String?> {
        // Unlike the other helpers, a single part is accepted: "g" gives game id g and a null
        // placement. An empty adId, or one starting with ":", has an empty game id and fails.
        val parts = adId.split(":")
        val gameId = parts[0]
        if (gameId.isEmpty()) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(UnityHelper::class.java, "No game id in Unity config! Check your network key configuration."))
            }
            return ActionResult.Error("No game id in adId.")
        }
        if (initialisedGameId != gameId) {
            var failure: String? = null
            UnityAds.initialize(context.applicationContext, gameId, false, object : IUnityAdsInitializationListener {
                override fun onInitializationComplete() {}

                override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError, message: String) {
                    val reason = "Unity Ads failed to initialise: $error, $message"
                    failure = reason
                    if (Logger.isLoggable(Log.WARN)) {
                        Logger.log(Log.WARN, Logger.formatMessage(UnityHelper::class.java, reason))
                    }
                    // The mark is cleared only if it still names this game id, so a later init for
                    // another game is not undone.
                    synchronized(UnityHelper) {
                        if (initialisedGameId == gameId) initialisedGameId = null
                    }
                }
            })
            failure?.let { return ActionResult.Error(it) }
            initialisedGameId = gameId
        }
        return ActionResult.Success(parts.getOrNull(1))
    }

    /**
     * Success(true) when the placement id was claimed for the caller; an error when another ad
     * already holds it.
     */
    @Synchronized
    fun addPlacementIdInUse(placementId: String): ActionResult<Boolean> =
        if (placementIdsInUse.add(placementId)) ActionResult.Success(true) else ActionResult.Error("Unity placement $placementId already in use")

    @Synchronized
    fun removePlacementIdInUse(placementId: String) {
        placementIdsInUse.remove(placementId)
    }
}
