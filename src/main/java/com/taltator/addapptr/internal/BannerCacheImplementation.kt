/*
 * Keeps a queue of pre-loaded banner layouts for one placement and hands them out through consume.
 * It fills the queue by sending banner requests through an infeed banner placement that it creates
 * in its init block. Each request gets its own completion listener. A success adds the layout to
 * the observable queue; a failure posts a delayed retry on the handler, and a no-fill counter
 * stops retry loops from multiplying. fillCache decides how many requests to make by subtracting
 * loaded banners, running requests and pending reload runnables from the configured size.
 * Frequency capping, activity pause and resume, and destroy all limit when requests may run, and
 * delegate callbacks are posted to the handler's looper.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.BannerCache
import com.taltator.addapptr.BannerCacheConfiguration
import com.taltator.addapptr.BannerConfiguration
import com.taltator.addapptr.BannerPlacementLayout
import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.BannerRequestCompletionListener
import com.taltator.addapptr.BannerRequestError
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.CollapsibleBannerOptions
import com.taltator.addapptr.ImpressionListener
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.config.PlacementConfig
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.ObservableQueue
import com.taltator.addapptr.internal.module.Timer
import com.taltator.addapptr.internal.module.debugscreen.PlacementDebugInfo

/**
 * Frequency capping is on by default; passing false leaves frequencyCapHandler null, so every cap
 * check is skipped and no cap timer is ever armed.
 */
internal class BannerCacheImplementation(
    cacheConfiguration: BannerCacheConfiguration,
    infeedPlacementData: InfeedPlacementData = InfeedPlacementData(
        InfeedConfigsHandler(),
        BannerSize.MultipleSizes,
        false
    ),
    frequencyCapEnabled: Boolean = true
) : BannerCache, InternalPlacement, ObservableQueue.Listener {

    override val name = cacheConfiguration.placementName
    /**
     * The queue is given this cache as its listener, so every size change comes back through
     * onListSizeChanged.
     */
    internal val loadedBanners = ObservableQueue<BannerPlacementLayout>(this)
    /**
     * Null when the placement could not be created; checkDestroyedOrFailedToInitialize then turns
     * the public methods into no-ops, and the other calls on it are skipped through safe calls.
     */
    internal val bannerPlacement: InfeedBannerPlacementImplementation?
    private val configuration: BannerCacheConfiguration = BannerCacheConfiguration(cacheConfiguration)
    /**
     * Bound to the creating thread's looper, or to the main looper when that thread has none;
     * delegate callbacks and retry runnables run there.
     */
    private val handler: Handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
    /**
     * Requests that were sent and have not completed; the completion listener or
     * cancelRunningRequests removes them.
     */
    private val runningRequests: MutableList<BannerRequest> = ArrayList<BannerRequest>()
    /**
     * Retries that are posted but have not run yet; fillCache and the fail-loop guard count them
     * as pending work, so a slot with a retry waiting gets no second request.
     */
    internal val bannerReloadRunnables: MutableList<Runnable> = ArrayList()
    private val frequencyCapHandler = if (frequencyCapEnabled) FrequencyCappingHandler(cacheConfiguration.placementName) else null
    private var destroyed = false
    /**
     * Zero makes the first consume pass the minimum-delay check, because the current time minus
     * zero is far above any delay.
     */
    private var consumptionTimestamp = 0L
    /**
     * True until a banner loads, so firstBannerLoaded fires only once; updateRequestConfiguration
     * with refresh sets it back to true.
     */
    private var shouldNotifyDelegate = true
    /**
     * The configured interval is in seconds and becomes milliseconds here, e.g. 30 becomes 30000
     * for postDelayed.
     */
    private val retryInterval = cacheConfiguration.retryInterval * 1000
    private var fillCacheFCTimer: Timer? = null
    /**
     * Counts failed, non-cancelled requests since the last successful load; a load or onResume
     * resets it to zero.
     */
    private var noFills = 0

    override var cacheStatusDelegate: BannerCache.CacheStatusDelegate? = null

    /**
     * The setter also passes the options to the underlying placement so banners it loads pick them
     * up.
     */
    override var collapsibleBannerOptions: CollapsibleBannerOptions? = null
        set(value) {
            field = value
            bannerPlacement?.collapsibleBannerOptions = value
        }

    /**
     * Manual ad-space counting is switched on, so ad spaces are counted only by consume when
     * countAdSpace is true. The factory returns a pair: the placement first and an optional
     * Activity second.
     */
    init {
        val bannerConfiguration = BannerConfiguration()
        bannerConfiguration.manualAdSpaceCounting = true
        val placement = AATKit.createBannerPlacementForCache(
            cacheConfiguration.placementName,
            bannerConfiguration,
            this,
            infeedPlacementData
        )
        if (placement == null) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(
                    Log.ERROR,
                    Logger.formatMessage(
                        this, "Failed to create banner placement with name:" + cacheConfiguration.placementName + " " +
                                "for banner cache:" + this + ", cache will not work."
                    )
                )
            }
            bannerPlacement = null
        } else {
            bannerPlacement = placement.first
            if (bannerPlacement == null) {
                if (Logger.isLoggable(Log.ERROR)) {
                    Logger.log(
                        Log.ERROR,
                        Logger.formatMessage(
                            this, "Failed to create banner placement with name:" + cacheConfiguration.placementName + " " +
                                    "for banner cache:" + this + ", cache will not work."
                        )
                    )
                }
            } else {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(
                        Log.VERBOSE,
                        Logger.formatMessage(
                            this, "Created banner cache:" + this + " with placement name:" +
                                    cacheConfiguration.placementName
                        )
                    )
                }
            }
            // When an activity comes back with the placement, onResume runs at once, which resumes
            // the placement and starts the first fill.
            placement.second?.let {
                onResume(it)
            }
        }
    }

    @Synchronized
    private fun cancelRunningRequests() {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(this, "Canceling running requests")
            )
        }
        // Iterates a copy: if cancel completes a request, its listener removes that request from
        // runningRequests, and the loop must not walk a list that is changing.
        val list = ArrayList(runningRequests)
        runningRequests.clear()
        for (bannerRequest in list) {
            bannerPlacement?.cancel(bannerRequest)
        }
        // Removing the posted runnables stops any scheduled retry from sending a new request after
        // cancellation.
        for (runnable in bannerReloadRunnables) {
            handler.removeCallbacks(runnable)
        }
        bannerReloadRunnables.clear()
    }

    /**
     * Returns true when the caller must bail out: always when the placement is missing, otherwise
     * exactly when the cache is destroyed. The warning is logged only in the destroyed case.
     */
    private fun checkDestroyedOrFailedToInitialize(methodName: String): Boolean {
        if (bannerPlacement == null) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(
                    Log.ERROR,
                    Logger.formatMessage(
                        this, "Cannot execute method $methodName, BannerCache was not created properly."
                    )
                )
            }
            return true
        }
        if (destroyed && Logger.isLoggable(Log.WARN)) {
            Logger.log(
                Log.WARN,
                Logger.formatMessage(this, "Cannot execute method $methodName, BannerCache is already destroyed!")
            )
        }
        return destroyed
    }

    @Synchronized
    private fun clearCache() {
        // Each layout is destroyed before the queue is cleared; clearing a non-empty queue reaches
        // onListSizeChanged, which posts cacheIsEmpty.
        for (banner in loadedBanners) {
            banner.destroy()
        }
        loadedBanners.clear()
    }

    @Synchronized
    private fun fillCache() {
        // When the cap forbids loading, a timer is armed to try the fill again near the end of the
        // cap.
        if (frequencyCapHandler != null && !frequencyCapHandler.canLoadAdsForCache()) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Frequency cap reached, ads will not be loaded"))
            }
            prepareFrequencyCapTimer()
            return
        }
        if (bannerPlacement != null && !bannerPlacement!!.isActivityResumed()) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Cannot fill cache, activity is paused"))
            }
            return
        }
        // Missing slots are the size minus all loaded or pending work. For example, size 3 with 1
        // loaded, 1 running and 0 retries gives 1 request. On the first fill with a shortfall, the
        // extra-ad flag adds one more, so an empty cache of size 3 gets 4 requests.
        var requestsToMake = configuration.size - loadedBanners.size - runningRequests.size - bannerReloadRunnables.size
        if (requestsToMake > 0) {
            if (configuration.shouldCacheAdditionalAdAtStart()) {
                requestsToMake++
            }
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(
                        this, "Banner cache " + this + " will request:" + requestsToMake + " banners."
                    )
                )
            }
            // Cleared after the first real fill, so the extra request happens at most once per
            // configuration.
            configuration.setShouldCacheAdditionalAdAtStart(false)
            var i = 0
            while (i < requestsToMake) {
                requestAd()
                i++
            }
        }
    }

    /**
     * Runs from the expirationListener set on each cached layout. It drops and destroys the
     * layout, then asks for one replacement only while the activity is resumed.
     */
    @Synchronized
    internal fun handleAdExpired(layout: BannerPlacementLayout) {
        if (destroyed) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Ad expiration ignored, banner cache has been destroyed"))
            }
            return
        }
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Ad has expired ad will be removed from cache"))
        }
        loadedBanners.remove(layout)
        layout.destroy()
        if (bannerPlacement != null && bannerPlacement!!.isActivityResumed()) {
            requestAd()
        }
    }

    private fun prepareFrequencyCapTimer() {
        // With frequencyCapEndsAfter returning 300000, endsIn is 240000, so the fill is retried
        // after 240s.
        frequencyCapHandler?.frequencyCapEndsAfter()?.let {
            // We are going to try to load ad for the cache shortly before frequency cap ends
            val endsIn = it - 60 * 1000
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Will try filling the cache after " + endsIn / 1000 + "s"))
            }
            fillCacheFCTimer = Timer(endsIn, {
                fillCache()
            }, false, false).apply {
                start()
            }
        }
    }

    @Synchronized
    internal fun requestAd() {
        if (bannerPlacement != null && !bannerPlacement!!.isActivityResumed()) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Cannot request ad, activity is paused"))
            }
            return
        }
        if (destroyed) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Cannot request ad, cache is destroyed"))
            }
            return
        }
        // Example: size 2, two failures so far and one retry runnable posted, so the method
        // returns and only that one retry keeps the loop alive.
        if (noFills >= configuration.size && (runningRequests.size + bannerReloadRunnables.size) >= 1) {
            // We are in fail loop and there is already request in the air (or the loop).
            // If we make more alive requests, they will create more reloading loops which will
            // result in making many endless requests after failure, so we just break the loop
            // for now (until an ad is loaded or the activity is resumed).
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(
                        this, "Ad will not be requested due to number of failed requests:" + noFills + " " +
                                "and reload request already being posted " +
                                "(Running requests: " + runningRequests.size + ", reload runnables posted: " +
                                bannerReloadRunnables.size + ").")
                )
            }
            return
        }
        // Each request copies the current request configuration; if that configuration is null,
        // the request carries null delegate, sizes and targeting.
        val bannerRequest = BannerRequest(configuration.requestConfiguration?.delegate)
        bannerRequest.bannerSizes = configuration.requestConfiguration?.bannerSizes
        bannerRequest.targetingInformation = configuration.requestConfiguration?.targetingInformation
        bannerRequest.setContentTargetingUrl(configuration.requestConfiguration?.contentTargetingUrl)
        bannerRequest.setMultiContentTargetingUrls(configuration.requestConfiguration?.multiContentTargetingUrls)
        // The request is recorded before it is handed to the placement, so a completion that
        // arrives during that call still finds it and removes it.
        runningRequests.add(bannerRequest)
        bannerPlacement?.requestAd(bannerRequest, createRequestCompletionListener(bannerRequest))
    }

    /**
     * The same placement config goes both to the frequency-cap handler and to the placement.
     */
    fun applyPlacementConfig(placementConfig: PlacementConfig?) {
        frequencyCapHandler?.applyPlacementConfig(placementConfig)
        bannerPlacement?.applyPlacementConfig(placementConfig)
    }

    @Synchronized
    override fun consume(): BannerPlacementLayout? = consume(false)

    @Synchronized
    override fun consume(force: Boolean): BannerPlacementLayout? = consume(true, force)

    /**
     * Not synchronized itself; the public overloads hold the lock. The checks run in order: failed
     * or destroyed, impression cap, minimum delay, then counting the ad space. The ad space is
     * counted even when the queue turns out to be empty, unless the ad-space cap is reached.
     * Example: minDelayMillis 5000 and the last hand-out 3000 ms ago returns null unless force is
     * true.
     */
    internal fun consume(countAdSpace: Boolean, force: Boolean): BannerPlacementLayout? {
        if (checkDestroyedOrFailedToInitialize("consume")) {
            return null
        }
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Called consume method with param force=$force"))
        }
        if (frequencyCapHandler != null && frequencyCapHandler.isImpressionFrequencyCapReached) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(
                        this, "Frequency cap reached, consume method returning null"
                    )
                )
            }
            return null
        }
        val currentTimeMillis = System.currentTimeMillis()
        val timeFromLastConsumption = currentTimeMillis - consumptionTimestamp
        if (timeFromLastConsumption < configuration.minDelayMillis && !force) {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(
                        this, "Minimum delay between \"consume\" calls not reached, returning null"
                    )
                )
            }
            return null
        }
        if (!(frequencyCapHandler != null && frequencyCapHandler.isAdspaceFrequencyCapReached)) {
            // Ad space frequency cap wasn't reached but ad space will be used
            if (countAdSpace) {
                bannerPlacement?.countAdSpace()
                frequencyCapHandler?.onNewAdspaceDuringSession()
                frequencyCapHandler?.onNewAdspace()
            }
        }
        // poll returns null on an empty queue; that null is returned to the caller after the
        // refill below.
        val bannerPlacementLayout = loadedBanners.poll()
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(this, "Consuming banner from cache:" + this + ", " + "returning:" + bannerPlacementLayout)
            )
        }
        if (bannerPlacementLayout != null) {
            // The expiration hook is removed so a banner already handed out is not destroyed by
            // handleAdExpired later. The timestamp moves only when a banner is actually returned.
            bannerPlacementLayout.expirationListener = null
            consumptionTimestamp = currentTimeMillis
            frequencyCapHandler?.handleAdShown()
        }
        // Runs after every consume, including one that returns null, so the slot just emptied is
        // requested again.
        fillCache()
        return bannerPlacementLayout
    }

    /**
     * Unregisters the cache, cancels in-flight and scheduled requests, destroys cached banners,
     * drops the delegate and request configuration, and only then marks itself destroyed. A second
     * call returns early at the check.
     */
    override fun destroy() {
        if (checkDestroyedOrFailedToInitialize("destroy")) {
            return
        }
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this, "Destroying cache:$this"))
        }
        PlacementBuilder.destroyBannerCache(this)
        cancelRunningRequests()
        clearCache()
        configuration.delegate = null
        configuration.requestConfiguration = null
        destroyed = true
    }

    /**
     * Each value falls back to zero, an empty string or false when the placement is missing.
     */
    override val debugInfo get() = PlacementDebugInfo(
        name,
        "BannerCache",
        frequencyCapHandler?.debugInfo,
        0,
        bannerPlacement?.initialDelay ?: 0,
        bannerPlacement?.remainingTimeBeforeStartLoading ?: 0,
        bannerPlacement?.loadedAdNames ?: "",
        bannerPlacement?.provider?.isLoading ?: false
    )

    override fun onConfigDownloaded(placementConfigs: List<PlacementConfig>?) {
        // Picks the config that matches this cache's name from the downloaded list and applies it.
        applyPlacementConfig(PlacementConfigPicker.selectPlacementConfig(placementConfigs, name))
    }

    override fun configsFinishedDownloading() {
        bannerPlacement?.configsFinishedDownloading()
    }

    override fun distributeAdConfigsWithSize(startingConfig: Config) {
        bannerPlacement?.distributeAdConfigsWithSize(startingConfig)
    }

    /**
     * Only the transitions 0 to positive and positive to 0 notify the delegate; 1 to 2, for
     * example, is only logged. The delegate is read into a local so the posted lambda calls the
     * one present now, even if the property changes before it runs.
     */
    override fun onListSizeChanged(oldSize: Int, newSize: Int) {
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(Log.VERBOSE, Logger.formatMessage(this,
                "Cache size changed, old size: $oldSize, new size: $newSize"))
        }
        val cacheStatusDelegate = cacheStatusDelegate
        if (cacheStatusDelegate != null) {
            if (oldSize == 0 && newSize > 0) {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(Log.VERBOSE, Logger.formatMessage(this,
                        "Cache is no longer empty"))
                }
                handler.post { cacheStatusDelegate.cacheIsNoLongerEmpty() }
            } else if (oldSize > 0 && newSize == 0) {
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(Log.VERBOSE, Logger.formatMessage(this,
                        "Cache became empty"))
                }
                handler.post { cacheStatusDelegate.cacheIsEmpty() }
            }
        }
    }

    /**
     * Cancels requests and scheduled retries and drops the cap timer, but keeps already loaded
     * banners in the queue.
     */
    override fun onPause() {
        bannerPlacement?.onPause()
        frequencyCapHandler?.onPause()
        cancelRunningRequests()
        fillCacheFCTimer?.destroy()
        fillCacheFCTimer = null
    }

    /**
     * Resetting noFills lifts the fail-loop guard in requestAd before the refill starts.
     */
    override fun onResume(activity: Activity) {
        bannerPlacement?.onResume(activity)
        frequencyCapHandler?.onResume()
        noFills = 0
        fillCache()
    }

    /**
     * The getter reads through to the placement; the setter does nothing on a destroyed or failed
     * cache.
     */
    override var impressionListener: ImpressionListener?
        get() = bannerPlacement?.impressionListener
        set(impressionListener) {
            if (checkDestroyedOrFailedToInitialize("setImpressionListener")) {
                return
            }
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(
                        this, "Setting impression listener " + impressionListener + " for cache " + this
                    )
                )
            }
            bannerPlacement?.impressionListener = impressionListener
        }

    /**
     * Same forwarding as impressionListener: reads come from the placement, and writes are ignored
     * once the check fails.
     */
    override var statisticsListener: AATKit.StatisticsListener?
        get() = bannerPlacement?.statisticsListener
        set(statisticsListener) {
            if (checkDestroyedOrFailedToInitialize("setStatisicsListener")) {
                return
            }
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(
                        this, "Setting statistics listener " + statisticsListener +
                                " for cache " + this + "."
                    )
                )
            }
            bannerPlacement?.statisticsListener = statisticsListener
        }

    override fun toString(): String {
        return "BannerCache{" +
                "configuration=" + configuration +
                '}'
    }

    /**
     * The new configuration is used by every later request. With shouldRefresh, cached banners and
     * in-flight work are dropped, firstBannerLoaded is re-armed and the cache is refilled with the
     * new settings.
     */
    override fun updateRequestConfiguration(bannerConfiguration: BannerRequest, shouldRefresh: Boolean) {
        if (checkDestroyedOrFailedToInitialize("updateRequestConfiguration")) {
            return
        }
        if (Logger.isLoggable(Log.VERBOSE)) {
            Logger.log(
                Log.VERBOSE,
                Logger.formatMessage(
                    this, "Updating request configuration with configuration:" + bannerConfiguration +
                            ", shouldRefresh:" + shouldRefresh + " for cache:" + this
                )
            )
        }
        configuration.requestConfiguration = bannerConfiguration
        if (shouldRefresh) {
            shouldNotifyDelegate = true
            clearCache()
            cancelRunningRequests()
            fillCache()
        }
    }

    /**
     * A new listener per request, so completion can remove exactly that request. The body locks
     * the cache so its changes do not interleave with the synchronized methods.
     */
    private fun createRequestCompletionListener(bannerRequest: BannerRequest): BannerRequestCompletionListener {
        return object : BannerRequestCompletionListener {
            override fun onRequestCompleted(bannerPlacementLayout: BannerPlacementLayout?, e: BannerRequestError?) {
                synchronized(this@BannerCacheImplementation) {
                    runningRequests.remove(bannerRequest)
                    // A successful load ends any failure streak and puts the banner into the
                    // queue, which can trigger cacheIsNoLongerEmpty.
                    if (bannerPlacementLayout != null) {
                        noFills = 0
                        if (Logger.isLoggable(Log.VERBOSE)) {
                            Logger.log(
                                Log.VERBOSE,
                                Logger.formatMessage(
                                    this@BannerCacheImplementation,
                                    "Banner:" + bannerPlacementLayout + " " +
                                            "added to cache:" + this@BannerCacheImplementation
                                )
                            )
                        }
                        // When the banner expires while still cached, handleAdExpired removes and
                        // replaces it.
                        bannerPlacementLayout.expirationListener = {
                            handleAdExpired(bannerPlacementLayout)
                        }
                        loadedBanners.add(bannerPlacementLayout)
                        if (shouldNotifyDelegate && configuration.delegate != null) {
                            if (Logger.isLoggable(Log.VERBOSE)) {
                                Logger.log(
                                    Log.VERBOSE,
                                    Logger.formatMessage(
                                        this@BannerCacheImplementation, "Banner cache:" + this@BannerCacheImplementation + " notifying delegate:" +
                                                configuration.delegate
                                    )
                                )
                            }
                            // Posted to the handler so the public delegate is called on the
                            // handler's looper rather than inside this lock.
                            configuration.delegate?.let { delegate ->
                                handler.post{
                                    delegate.firstBannerLoaded()
                                }
                            }
                        } else {
                            // firstBannerLoaded is only called for the first ad loaded into the cache;
                            // later loads only notify an internal delegate.
                            configuration.delegate?.let { delegate ->
                                if (delegate is BannerCacheInternalDelegate) {
                                    delegate.bannerAdLoaded()
                                }
                            }
                        }
                        // Cleared after any success, so later loads take the else branch; the
                        // refill then tops up any slots still missing.
                        shouldNotifyDelegate = false
                        fillCache()
                    } else {
                        // Cancelled requests, such as those from pause, refresh or destroy, cause
                        // no failure callback, no noFills increment and no retry.
                        if (!bannerRequest.isCancelled) {
                            configuration.delegate?.let { delegate ->
                                if (delegate is BannerCacheInternalDelegate) {
                                    delegate.bannerAdFailedToLoad()
                                }
                            }
                            noFills++
                            if (Logger.isLoggable(Log.VERBOSE)) {
                                Logger.log(
                                    Log.VERBOSE,
                                    Logger.formatMessage(
                                        this@BannerCacheImplementation, "Failed to load banner for queue, error:" + e?.message
                                    )
                                )
                            }
                            // Schedule new request
                            val bannerReloadRunnable = object : Runnable {
                                // The runnable removes itself from the pending list first, so
                                // requestAd's fail-loop guard does not count it as work still in
                                // flight.
                                override fun run() {
                                    bannerReloadRunnables.remove(this)
                                    requestAd()
                                }
                            }
                            bannerReloadRunnables.add(bannerReloadRunnable)
                            // The retry runs retryInterval milliseconds later on the handler's
                            // looper, unless cancelRunningRequests removes it first.
                            handler.postDelayed(bannerReloadRunnable, retryInterval.toLong())
                        }
                    }
                }
            }
        }
    }

    /**
     * True while any request is in flight or any retry is posted; loaded banners alone do not
     * count.
     */
    internal val isRunning get() = runningRequests.isNotEmpty() || bannerReloadRunnables.isNotEmpty()

    /**
     * Reports false when the placement was never created.
     */
    override fun isActivityResumed() = bannerPlacement?.isActivityResumed() ?: false
}
