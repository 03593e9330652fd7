/*
 * Drives AATKit's start-up and lifecycle: start initialises the helpers, registers itself as
 * PlacementBuilder's delegate and loads the rules. The cache's state chooses whether rules come
 * from the cache or from a GET to the rules server. Downloads that parse are cached with a
 * timestamp, and any rules applied become lastDownloadedConfig and are pushed to every placement.
 * Failed downloads are retried each minute on the main thread until some rules are in use.
 * Activity resume and pause are forwarded to all placements and to the debug screen.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AATKitConfiguration
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.config.ConfigCacheManager
import com.taltator.addapptr.internal.http.GetRequest
import com.taltator.addapptr.internal.module.AdNetworkConfigurationsHelper
import com.taltator.addapptr.internal.module.AdvertisingIdHelper
import com.taltator.addapptr.internal.module.GlobalTargetingInformation
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.SharedPreferencesHelper
import com.taltator.addapptr.internal.module.debugscreen.DebugScreenHelper
import org.json.JSONException

/**
 * The core behind AATKit: loads the placement rules (from the cache or the rules server, as
 * ConfigCacheManager decides), hands them to every placement, and passes the activity's resume and
 * pause on to them.
 */
internal class AdController(val configuration: AATKitConfiguration) : PlacementBuilder.Delegate {

    override val application: Application = configuration.application
    /**
     * Holds the last resumed activity until that same activity pauses.
     */
    override var activity: Activity? = null
        private set
    /**
     * Holds whichever rules were applied last, cached or downloaded; while it is null, failed
     * downloads keep being retried.
     */
    override var lastDownloadedConfig: Config? = null
        private set
    override val videoAdsMuted = false
    override val adChoicesIconPosition = AATKit.AdChoicesIconPosition.TOP_RIGHT

    val debugScreenHelper = DebugScreenHelper(object : DebugScreenHelper.Delegate {
        override fun getApplication(): Application = application
        override fun getActivity(): Activity? = activity
    })

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Retries always allow the cache as a fallback, even when the first attempt did not.
     */
    private val retryDownload = Runnable { downloadRules(useCacheOnFailure = true) }

    fun start() {
        // Everything is initialised before loadRules, since cached rules may be applied
        // synchronously inside it.
        SharedPreferencesHelper.init(application)
        AdvertisingIdHelper.init(application)
        ConsentHelper.init(configuration)
        AdNetworkConfigurationsHelper.setAdNetworkOptions(configuration.adNetworkOptions)
        PlacementBuilder.delegate = this
        loadRules()
    }

    /**
     * Fresh cached rules are used as they are; older ones only when the server fails; rules older
     * than the cache allows, or none, wait for the server.
     */
    private fun loadRules() {
        when (ConfigCacheManager.getTimeStampRules()) {
            ConfigCacheManager.ConfigCacheState.USE_CACHE_FIRST -> {
                // A missing or unparseable cache falls through to a download without cache
                // fallback, since the cache just failed.
                if (!applyCachedRules()) downloadRules(useCacheOnFailure = false)
            }
            ConfigCacheManager.ConfigCacheState.USE_API_FIRST -> downloadRules(useCacheOnFailure = true)
            ConfigCacheManager.ConfigCacheState.USE_API_ONLY -> {
                // The expired cache is deleted first; otherwise the retries, which allow the cache
                // fallback, would apply these rules.
                ConfigCacheManager.clearCacheRules()
                downloadRules(useCacheOnFailure = false)
            }
        }
    }

    private fun applyCachedRules(): Boolean {
        val rules = ConfigCacheManager.readCacheRules() ?: return false
        return try {
            applyConfig(Config.parse(rules))
            true
        } catch (e: JSONException) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(Log.ERROR, Logger.formatMessage(this, "Cached rules cannot be parsed: ${e.message}"))
            }
            // Deleting broken rules keeps later loads from trying them again.
            ConfigCacheManager.clearCacheRules()
            false
        }
    }

    /**
     * Without a rules server address nothing is asked for. A failed download falls back to the
     * cache when allowed; while no rules are in use it is retried.
     */
    private fun downloadRules(useCacheOnFailure: Boolean) {
        val url = rulesUrl
        // With no server address no retry is scheduled, so if the cache is empty too the
        // placements get no rules.
        if (url.isNullOrEmpty()) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(this, "No rules server set ($RULES_URL_PROPERTY), using cached rules only"))
            }
            applyCachedRules()
            return
        }
        GetRequest(url, null, object : GetRequest.Listener {
            override fun onSuccess(body: String) {
                try {
                    // The body is parsed before it is cached, so rules that fail to parse never
                    // overwrite a good cache.
                    val config = Config.parse(body)
                    ConfigCacheManager.writeRules(body)
                    ConfigCacheManager.writeTimeStamp()
                    applyConfig(config)
                } catch (e: JSONException) {
                    // Parse errors take the failure path with status 0, which brings the cache
                    // fallback and the retry.
                    onFailure(0, "Rules cannot be parsed: ${e.message}")
                }
            }

            override fun onFailure(statusCode: Int, message: String?) {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(this@AdController, "Rules download failed: $message"))
                }
                // The cache is applied only while no rules are in use, so it never replaces rules
                // already applied.
                if (useCacheOnFailure && lastDownloadedConfig == null) applyCachedRules()
                if (lastDownloadedConfig == null) {
                    // Removing any pending retry first keeps at most one queued.
                    handler.removeCallbacks(retryDownload)
                    handler.postDelayed(retryDownload, RULES_RETRY_MILLIS)
                }
            }
        })
    }

    /**
     * Same order as for a placement created later (PlacementBuilder.handlePlacementCreated).
     */
    private fun applyConfig(config: Config) {
        lastDownloadedConfig = config
        GlobalTargetingInformation.keywordTargetingFromServer = config.keywordTargeting
        // Iterates over a copy, so placements added or removed by these callbacks do not disturb
        // the loop; each placement gets the config under its name, which may be null.
        for (placement in PlacementBuilder.placements.toList()) {
            placement.onConfigDownloaded(config.placementConfigs[placement.name])
            placement.distributeAdConfigsWithSize(config)
            placement.configsFinishedDownloading()
        }
    }

    fun onActivityResume(activity: Activity) {
        this.activity = activity
        PlacementBuilder.placements.toList().forEach { it.onResume(activity) }
        debugScreenHelper.handleActivityResume()
        debugScreenHelper.onActivityResume(activity)
    }

    fun onActivityPause(activity: Activity) {
        // A late pause from an older activity must not clear a newer activity that has already
        // resumed.
        if (this.activity === activity) this.activity = null
        PlacementBuilder.placements.toList().forEach { it.onPause() }
        debugScreenHelper.handleActivityPause()
    }

    companion object {
        /**
         * System property holding the address of the rules server.
         */
        const val RULES_URL_PROPERTY = "aatkit.rulesUrl"

        /**
         * Delay between failed rule downloads: one minute.
         */
        private const val RULES_RETRY_MILLIS = 60_000L

        /**
         * Read on every call, so a changed property takes effect on the next download.
         */
        val rulesUrl: String? get() = System.getProperty(RULES_URL_PROPERTY)

        /**
         * Networks that may receive keyword targeting; empty means all.
         */
        val networkWhitelistForTargeting: MutableSet<AdNetwork> = mutableSetOf()
    }
}
