/*
 * adConfigs is cleared and refilled through PlacementGeneralConfigsHandler, which is given the
 * placement itself. Subclasses supply loadAd, onAdLoadedInternal and onNoAdAvailable. startLoad
 * gives AdConfigPicker a fresh copy of the rules, filtered by configsForLoad, under a new
 * waterfall id. loadNextConfig then creates one ad for the picked rule and waits for its
 * AdListener report. On failure the rule leaves the picker and the same load goes on with the
 * rest. Only one ad loads at a time, held in loadingAd, and reports from any other ad are ignored.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.util.Log
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdType
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.ad.AdListener
import com.taltator.addapptr.internal.config.AbstractAdConfig
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.TargetingInformation
import java.util.UUID

/**
 * Common core of the placements: keeps the rules handed to it, and on a load lets AdConfigPicker
 * pick a rule, loads an ad through that network's adapter, and on failure goes on to the next rule
 * until one fills or none is left. Loads wait for the rules and a resumed activity.
 */
internal abstract class PlacementImplementation(
    final override val name: String,
    val size: BannerSize?
) : InternalPlacement, AdListener {

    abstract val adType: AdType

    /**
     * Whether rules without a placement name apply to this placement.
     */
    open val isAcceptsGeneralRules = true

    /**
     * The name rules address this placement by.
     */
    open val reportingName: String get() = name

    /**
     * Fed by countImpression and by the placement settings; subclasses ask it whether the
     * impression cap is reached before they hand out or show an ad.
     */
    protected val frequencyCappingHandler = FrequencyCappingHandler(name)
    /**
     * Kept across loads, so the picker's choice in every later load sees the counts of earlier
     * ones.
     */
    protected val stats = PlacementStats()
    private val adConfigs = ArrayList<AdConfig>()
    private val configPicker = AdConfigPicker()
    protected var placementConfig: PlacementConfig? = null
        private set
    /**
     * Set by configsFinishedDownloading; until then startLoad only marks a load as pending.
     */
    private var configsReady = false
    /**
     * Set when a load was asked for but could not start; configsFinishedDownloading and onResume
     * start it later.
     */
    private var loadPending = false
    protected var currentActivity: Activity? = null
        private set
    protected var loadingAd: Ad? = null
        private set
    /**
     * A fresh UUID per startLoad, passed to every ad tried within that load, so they all share it.
     */
    private var waterfallId = ""

    var statisticsListener: AATKit.StatisticsListener? = null

    fun addConfig(config: AdConfig) {
        adConfigs.add(config)
    }

    override fun isActivityResumed() = currentActivity != null

    override fun onConfigDownloaded(placementConfigs: List<PlacementConfig>?) {
        applyPlacementConfig(PlacementConfigPicker.selectPlacementConfig(placementConfigs, name))
    }

    open fun applyPlacementConfig(placementConfig: PlacementConfig?) {
        this.placementConfig = placementConfig
        frequencyCappingHandler.applyPlacementConfig(placementConfig)
    }

    override fun distributeAdConfigsWithSize(startingConfig: Config) {
        // Old rules are dropped first, so a new download replaces them rather than adding to them.
        adConfigs.clear()
        PlacementGeneralConfigsHandler.filterAdConfigs(this, startingConfig.adConfigs)
    }

    override fun configsFinishedDownloading() {
        configsReady = true
        if (loadPending) startLoad()
    }

    override fun onResume(activity: Activity) {
        currentActivity = activity
        frequencyCappingHandler.onResume()
        resumeAd(loadingAd, activity)
        if (loadPending) startLoad()
    }

    /**
     * Hands the resumed activity on to an ad the placement holds.
     */
    protected fun resumeAd(ad: Ad?, activity: Activity) {
        ad?.activity = activity
        ad?.resume(activity)
    }

    override fun onPause() {
        currentActivity = null
        frequencyCappingHandler.onPause()
        loadingAd?.pause()
    }

    override fun destroy() {
        loadingAd?.unload()
        loadingAd = null
        loadPending = false
    }

    /**
     * Starts a load, or marks one to start once rules and activity are there. False only when a
     * load is already running.
     */
    protected fun startLoad(): Boolean {
        // One load at a time. A pending mark is not a running load, so a second call while pending
        // returns true again.
        if (loadingAd != null) return false
        if (!configsReady || currentActivity == null) {
            loadPending = true
            return true
        }
        loadPending = false
        waterfallId = UUID.randomUUID().toString()
        // A new list, so the picker's removal of failed rules never shrinks adConfigs for later
        // loads.
        configPicker.configurations = ArrayList(configsForLoad(adConfigs))
        loadNextConfig()
        return true
    }

    private fun loadNextConfig() {
        val activity = currentActivity
        // Example: the activity pauses between a failure and the next try. The load is marked
        // pending, and onResume's startLoad begins again with a new waterfall and the full rule
        // list.
        if (activity == null) {
            loadPending = true
            return
        }
        while (true) {
            val picked = configPicker.pickAdConfig(stats)
            if (picked == null) {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(Log.DEBUG, Logger.formatMessage(this, "No ad for placement $name"))
                }
                onNoAdAvailable()
                return
            }
            // Stamped even for a rule that the check below drops.
            picked.lastTryTimestamp = System.currentTimeMillis()
            val config = picked as? AdConfig
            val ad = config?.let { SupportedNetworks.createAd(it.network, adType) }
            // A rule that is not an AdConfig, or whose network has no ad of this placement's type,
            // is removed, and the loop picks again instead of ending the load.
            if (config == null || ad == null) {
                configPicker.removeConfig(picked)
                continue
            }
            if (Logger.isLoggable(Log.DEBUG)) {
                Logger.log(Log.DEBUG, Logger.formatMessage(this, "Placement $name loads ad of ${config.network}"))
            }
            // loadingAd and the listener are set before loadAd, so a report the ad makes during
            // that call already matches loadingAd.
            loadingAd = ad
            ad.listener = this
            ad.config = config
            ad.targetingInformation = targetingInformationFor(ad)
            stats.countRequest(config)
            statisticsListener?.countedRequest(config.network)
            // A refused load reports a failure at once, which goes on to the next rule.
            loadAd(ad, activity, config, waterfallId)
            return
        }
    }

    /**
     * The placement has no targeting of its own; the global and server targeting apply.
     */
    protected open fun targetingInformationFor(ad: Ad): TargetingInformation? =
        PlacementTargetingInformationManager(null).extractTargetingInfo(ad, true)

    /**
     * The rules a new load may pick from.
     */
    protected open fun configsForLoad(configs: List<AbstractAdConfig>): List<AbstractAdConfig> = configs

    /**
     * Drops the load in progress without reporting it.
     */
    protected fun cancelLoad() {
        loadingAd?.unload()
        loadingAd = null
    }

    /**
     * Hands the ad its load call of the adapter's kind.
     */
    protected abstract fun loadAd(ad: Ad, activity: Activity, config: AdConfig, waterfallId: String): Boolean

    protected abstract fun onAdLoadedInternal(ad: Ad)

    protected abstract fun onNoAdAvailable()

    override fun onAdLoaded(ad: Ad) {
        // Reports from an ad that was cancelled, destroyed or superseded no longer match loadingAd
        // and are dropped.
        if (ad !== loadingAd) return
        // Cleared before onAdLoadedInternal, so a subclass may start the next load from inside it.
        loadingAd = null
        stats.countResponse(ad.config)
        statisticsListener?.countedResponse(ad.config.network)
        onAdLoadedInternal(ad)
    }

    override fun onAdFailedToLoad(ad: Ad, message: String?) {
        if (ad !== loadingAd) return
        if (Logger.isLoggable(Log.DEBUG)) {
            Logger.log(Log.DEBUG, Logger.formatMessage(this, "${ad.config.network} failed to load for placement $name: $message"))
        }
        loadingAd = null
        ad.unload()
        // Removed from the picker only; adConfigs keeps the rule for the next load.
        configPicker.removeConfig(ad.config)
        loadNextConfig()
    }

    override fun onAdClicked(ad: Ad) {
        statisticsListener?.countedClick(ad.config.network)
    }

    /**
     * Counts an ad space and, when the ad is shown, its impression.
     */
    protected fun countImpression(ad: Ad) {
        // Updates the frequency cap count, the per-rule stats the picker reads and the app's
        // statistics listener, in that order.
        frequencyCappingHandler.handleAdShown()
        stats.countImpression(ad.config)
        statisticsListener?.countedImpression(ad.config.network)
    }

    protected val isLoading get() = loadingAd != null

    override fun toString() = javaClass.simpleName + "{name=" + name + "}"
}
