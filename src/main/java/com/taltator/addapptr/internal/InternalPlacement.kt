/*
 * The contract the core drives every placement through: activity lifecycle, downloaded rules and
 * debug data. In the PlacementImplementation base, distributeAdConfigsWithSize must come before
 * configsFinishedDownloading, because the latter may start a load from the rules the former fills.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * What the core asks of every registered placement: lifecycle, the downloaded rules, and debug
 * information.
 */
internal interface InternalPlacement {
    val name: String

    fun onResume(activity: Activity)

    fun onPause()

    fun destroy()

    fun isActivityResumed(): Boolean

    /**
     * The placement settings the rules hold for this name (null when none).
     */
    fun onConfigDownloaded(placementConfigs: List<PlacementConfig>?)

    /**
     * Takes the network rules that fit this placement from the downloaded rules.
     */
    fun distributeAdConfigsWithSize(startingConfig: Config)

    /**
     * Called after the rules were handed out; a placement waiting for rules may load now.
     */
    fun configsFinishedDownloading()

    val debugInfo: PlacementDebugInfo
}
