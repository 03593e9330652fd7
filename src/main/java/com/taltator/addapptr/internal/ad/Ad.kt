/*
 * Base class of every network adapter. It holds the rule, activity and targeting of the current
 * load and tracks the load through isLoading and isLoaded. A subclass's load calls startLoading,
 * then its own loadInternal, then loadStarted with that result. The adapter later reports through
 * the protected notify methods, which forward to listener only while the state allows it. unload
 * resets both flags, drops the listener unless the adapter vetoes that, and then lets the subclass
 * free its network object.
 */
package com.taltator.addapptr.internal.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.taltator.addapptr.AATKitNetworkImpression
import com.taltator.addapptr.internal.config.AdConfig
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * One ad of one network, loaded through that network's adapter for a placement. Adapters report
 * through the notifyListener* calls; the placement listens through [listener].
 */
abstract class Ad {

    /**
     * Told by an ad that it is no longer valid, so whoever holds it can drop it.
     */
    interface ExpirationListener {
        fun onAdExpired()
    }

    /**
     * The rule this ad was loaded for.
     */
    lateinit var config: AdConfig
        internal set

    /**
     * The activity the ad was loaded (or last resumed) in.
     */
    lateinit var activity: Activity
        internal set

    /**
     * Targeting for this load, merged by the placement from its own and the global targeting.
     */
    internal var targetingInformation: TargetingInformation? = null

    internal var listener: AdListener? = null
    var expirationListener: ExpirationListener? = null

    /**
     * startLoading sets this, and it is cleared by the first load outcome, by loadStarted(false)
     * or by unload. It is the gate that drops any load outcome arriving after that.
     */
    var isLoading = false
        private set
    /**
     * True only between a reported load and the next unload, load start or expiry;
     * FullscreenAd.show refuses to show while it is false.
     */
    var isLoaded = false
        private set

    internal fun startLoading(activity: Activity, config: AdConfig) {
        this.activity = activity
        this.config = config
        isLoading = true
        isLoaded = false
    }

    /**
     * A load the adapter refused at once ends here, whether or not it reported a failure.
     */
    internal fun loadStarted(started: Boolean): Boolean {
        // If the adapter refused the load but already called notifyListenerThatAdFailedToLoad,
        // isLoading is already false, so the placement gets exactly one failure. If it refused
        // silently, this sends the failure with a null message.
        if (!started && isLoading) {
            isLoading = false
            listener?.onAdFailedToLoad(this, null)
        }
        return started
    }

    /**
     * Ends a load in progress (its late result is dropped) and frees the network's ad; from then on
     * the placement no longer hears from it, unless the adapter still waits for a reward.
     */
    fun unload() {
        isLoading = false
        isLoaded = false
        // When allowed, the listener is dropped before unloadInternal runs, so callbacks the
        // network fires during teardown no longer reach the placement.
        if (shouldClearInteractionListener()) listener = null
        unloadInternal()
    }

    /**
     * Main-thread handler, for adapters that finish work after a network callback has returned.
     */
    protected val handler = Handler(Looper.getMainLooper())

    /**
     * The placement's listener as the adapters hold it while the ad is on screen: shown, click and
     * reward events go to it.
     */
    internal var interactionListener: AdListener?
        get() = listener
        set(value) {
            // Writes straight through to listener; both names refer to the same field.
            listener = value
        }

    /**
     * Asked by [unload]; an adapter still waiting for a reward callback answers false and keeps the
     * listener until the reward is delivered.
     */
    protected open fun shouldClearInteractionListener(): Boolean = true

    protected abstract fun unloadInternal()

    internal open fun pause() {}

    internal open fun resume(activity: Activity) {}

    /**
     * Only a load in progress can end; late callbacks after an unload are dropped.
     */
    protected fun notifyListenerThatAdWasLoaded() {
        // This also drops a second outcome for the same load, because the first success or failure
        // already cleared isLoading.
        if (!isLoading) return
        isLoading = false
        isLoaded = true
        listener?.onAdLoaded(this)
    }

    protected fun notifyListenerThatAdFailedToLoad(message: String?) {
        if (!isLoading) return
        isLoading = false
        listener?.onAdFailedToLoad(this, message)
    }

    protected fun notifyListenerThatAdIsShown() {
        listener?.onAdShown(this)
    }

    protected fun notifyListenerThatAdWasClicked() {
        listener?.onAdClicked(this)
    }

    protected fun notifyListenerPauseForAd() {
        listener?.onPauseForAd(this)
    }

    protected fun notifyListenerThatAdExpired() {
        // isLoaded is cleared before anyone is told, so an expired FullscreenAd can no longer be
        // shown. The expiration listener hears first, then the placement.
        isLoaded = false
        expirationListener?.onAdExpired()
        listener?.onAdExpired(this)
    }

    protected fun notifyListenerNetworkImpression(impression: AATKitNetworkImpression?) {
        listener?.onNetworkImpression(this, impression)
    }

    /**
     * A bid price an adapter got for its ad.
     */
    class Price(val value: Double, val currency: com.taltator.addapptr.PriceInfo.Currency)

    /**
     * The supply chain account of the app that bid requests carry.
     */
    data class SupplyChainData(val accountId: String)

    /**
     * Set for loads whose bid requests carry the app's supply chain account.
     */
    var supplyChainData: SupplyChainData? = null

    /**
     * The price of the loaded ad, for adapters of bidding networks; null when unknown.
     */
    open fun getPrice(): Price? = null

    /**
     * The bidder that won the auction of the ad, for adapters that run one.
     */
    open fun getBidderName(): String? = null

    /**
     * The rule to report the ad under; the winner of an adapter's auction may be another network.
     */
    open fun getConfigForReporting(): AdConfig? = if (this::config.isInitialized) config else null

    /**
     * Checks that config is initialized, because toString can run before the first load; in that
     * case only the class name is printed.
     */
    override fun toString(): String =
        javaClass.simpleName + (if (this::config.isInitialized) "(" + config.network + ")" else "")
}
