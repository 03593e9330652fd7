/*
 * Single global facade: init builds and starts one AdController, and every other call first checks
 * for that controller. When init has not run, the call logs an error and returns null or does
 * nothing. Placement creation is handed to PlacementBuilder, and the controller serves only as the
 * gate there, except for the activity and debug-screen calls, which act on it directly.
 */
package com.taltator.addapptr

import android.app.Activity
import android.util.Log
import android.util.Pair
import com.taltator.addapptr.internal.AdController
import com.taltator.addapptr.internal.BannerCacheImplementation
import com.taltator.addapptr.internal.InfeedBannerPlacementImplementation
import com.taltator.addapptr.internal.InfeedConfigsHandler
import com.taltator.addapptr.internal.InfeedPlacementData
import com.taltator.addapptr.internal.PlacementBuilder
import com.taltator.addapptr.internal.module.Logger

/**
 * The library's entry point: the app calls [init] once, reports its activity's resume and pause,
 * and creates its placements here.
 */
object AATKit {

    /**
     * Corner of a native ad the AdChoices icon is drawn in.
     */
    enum class AdChoicesIconPosition {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    /**
     * Told about each counted event of a placement.
     */
    interface StatisticsListener {
        fun countedAdSpace()

        fun countedRequest(network: AdNetwork)

        fun countedResponse(network: AdNetwork)

        fun countedImpression(network: AdNetwork)

        fun countedClick(network: AdNetwork)
    }

    /**
     * Null until [init].
     */
    @JvmStatic
    internal var adController: AdController? = null
        /**
         * The setter is private and only init assigns the field, so once it is set it is never
         * replaced or cleared.
         */
        private set

    /**
     * A second call is ignored.
     */
    @JvmStatic
    fun init(configuration: AATKitConfiguration) {
        if (adController != null) {
            // A repeated init only warns: the configuration passed the second time is dropped and
            // the first controller stays.
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(this, "AATKit is already initialized"))
            }
            return
        }
        // start() runs inside also, before the assignment, so anything start() reaches through
        // controllerOrLog still sees null and logs an error.
        adController = AdController(configuration).also { it.start() }
    }

    @JvmStatic
    fun onActivityResume(activity: Activity) {
        // Before init the safe call skips the controller, and only the error log remains.
        controllerOrLog("onActivityResume")?.onActivityResume(activity)
    }

    @JvmStatic
    fun onActivityPause(activity: Activity) {
        controllerOrLog("onActivityPause")?.onActivityPause(activity)
    }

    /**
     * The let block ignores the controller; it only makes the result null before init, in this and
     * in the other create methods.
     */
    @JvmStatic
    fun createStickyBannerPlacement(name: String, size: BannerPlacementSize): StickyBannerPlacement? =
        controllerOrLog("createStickyBannerPlacement")?.let { PlacementBuilder.createStickyBannerPlacement(name, size) }

    @JvmStatic
    fun createFullscreenPlacement(name: String): FullscreenPlacement? =
        controllerOrLog("createFullscreenPlacement")?.let { PlacementBuilder.createFullscreenPlacement(name) }

    @JvmStatic
    fun createRewardedVideoPlacement(name: String): RewardedVideoPlacement? =
        controllerOrLog("createRewardedVideoPlacement")?.let { PlacementBuilder.createRewardedVideoPlacement(name) }

    @JvmStatic
    fun createAppOpenAdPlacement(name: String): AppOpenAdPlacement? =
        controllerOrLog("createAppOpenAdPlacement")?.let { PlacementBuilder.createAppOpenAdPlacement(name) }

    @JvmStatic
    fun createNativeAdPlacement(name: String, supportsMainImage: Boolean): NativeAdPlacement? =
        controllerOrLog("createNativeAdPlacement")?.let { PlacementBuilder.createNativeAdPlacement(name, supportsMainImage) }

    @JvmStatic
    fun createAutoLoadBannerPlacement(name: String, size: BannerPlacementSize): AutoLoadBannerPlacement? =
        controllerOrLog("createAutoLoadBannerPlacement")?.let { PlacementBuilder.createAutoLoadBannerPlacement(name, size) }

    @JvmStatic
    fun createAutoLoadMultiSizeBannerPlacement(name: String): AutoLoadMultiSizeBannerPlacement? =
        controllerOrLog("createAutoLoadMultiSizeBannerPlacement")?.let { PlacementBuilder.createAutoLoadMultiSizeBannerPlacement(name) }

    /**
     * The placement takes every banner rule that names a banner size, as a banner cache's does.
     */
    @JvmStatic
    fun createInfeedBannerPlacement(name: String, configuration: BannerConfiguration?): InfeedBannerPlacement? =
        controllerOrLog("createInfeedBannerPlacement")?.let {
            // Each infeed placement gets its own fresh configs handler and MultipleSizes, so no
            // fixed banner size is bound to it.
            PlacementBuilder.createInfeedBannerPlacement(
                name,
                configuration,
                InfeedPlacementData(InfeedConfigsHandler(), BannerSize.MultipleSizes, false)
            )
        }

    @JvmStatic
    fun createMultiSizeBannerPlacement(name: String): MultiSizeBannerPlacement? =
        controllerOrLog("createMultiSizeBannerPlacement")?.let { PlacementBuilder.createMultiSizeBannerPlacement(name) }

    @JvmStatic
    fun createBannerCache(configuration: BannerCacheConfiguration): BannerCache? =
        controllerOrLog("createBannerCache")?.let { PlacementBuilder.createBannerCache(configuration) }

    @JvmStatic
    fun enableDebugScreen() {
        // The debug screen is told whether the controller currently holds an activity.
        controllerOrLog("enableDebugScreen")?.let { it.debugScreenHelper.enableDebugScreen(it.activity != null) }
    }

    @JvmStatic
    fun disableDebugScreen() {
        controllerOrLog("disableDebugScreen")?.debugScreenHelper?.disableDebugScreen()
    }

    @JvmStatic
    fun configureDebugScreen(configuration: AATKitDebugScreenConfiguration) {
        controllerOrLog("configureDebugScreen")?.debugScreenHelper?.configureDebugScreen(configuration)
    }

    /**
     * The banner placement a banner cache loads through; null before [init].
     */
    internal fun createBannerPlacementForCache(
        placementName: String,
        configuration: BannerConfiguration?,
        cache: BannerCacheImplementation,
        infeedPlacementData: InfeedPlacementData
    ): Pair<InfeedBannerPlacementImplementation, Activity?>? =
        controllerOrLog("createBannerCache")?.let {
            // Errors are logged under createBannerCache's name, because this placement serves a
            // banner cache.
            PlacementBuilder.createBannerPlacementForCache(placementName, configuration, cache, infeedPlacementData)
        }

    private fun controllerOrLog(method: String): AdController? {
        // The field is read once into a local, so the null check, the log and the returned value
        // all see the same controller.
        val controller = adController
        // Formatting is skipped when error logging is off; the null result still tells the caller
        // that init has not run.
        if (controller == null && Logger.isLoggable(Log.ERROR)) {
            Logger.log(Log.ERROR, Logger.formatMessage(this, "AATKit is not initialized, cannot call $method"))
        }
        return controller
    }
}
