/*
 * Keeps one process-wide list of ad placements and hands them out by name, either reusing an
 * existing one or building and registering a new one. Every public create method follows the same
 * path. findAndLog looks the name up and checks its type and, for banners, its size; a match is
 * returned, while a clash or a bad name gives null. Only a clean miss builds a new object, which
 * handlePlacementCreated then adds to the list and feeds with the delegate's mute flag, AdChoices
 * position, any downloaded config and the current activity. delegate must be assigned before any
 * placement is registered or any context or activity is fetched. destroy tears down every
 * registered entry, and the two cache helpers build objects without registering them.
 */
package com.taltator.addapptr.internal

import android.app.Activity
import android.app.Application
import android.util.Log
import android.util.Pair
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AppOpenAdPlacement
import com.taltator.addapptr.AutoLoadBannerPlacement
import com.taltator.addapptr.AutoLoadMultiSizeBannerPlacement
import com.taltator.addapptr.BannerCache
import com.taltator.addapptr.BannerCacheConfiguration
import com.taltator.addapptr.BannerConfiguration
import com.taltator.addapptr.BannerPlacementSize
import com.taltator.addapptr.BannerSize
import com.taltator.addapptr.FullscreenPlacement
import com.taltator.addapptr.InfeedBannerPlacement
import com.taltator.addapptr.MultiSizeBannerPlacement
import com.taltator.addapptr.NativeAdPlacement
import com.taltator.addapptr.RewardedVideoPlacement
import com.taltator.addapptr.StickyBannerPlacement
import com.taltator.addapptr.internal.config.Config
import com.taltator.addapptr.internal.module.Logger
import java.util.regex.Pattern

/**
 * A singleton, so the placement list and the delegate are shared by every caller in the process.
 */
internal object PlacementBuilder {

    /**
     * Read by getActivity, getApplication and handlePlacementCreated; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var delegate: Delegate

    /**
     * Used only by validatePlacementName through matches(), so the whole name must consist of one
     * or more characters from these ranges; an empty name fails because of the +.
     */
    private val PLACEMENT_NAME_PATTERN: Pattern = Pattern.compile("[\\x{0020}\\x{0028}-\\x{0029}\\x{002D}-\\x{003A}\\x{005F}a-zA-Z]+")

    /**
     * The registry of live placements. Each create path checks this list for the requested name
     * before adding anything, and entries leave through destroyBannerCache or destroy.
     */
    val placements = mutableListOf<InternalPlacement>()

    /**
     * Returns the existing fullscreen placement with this name, or null on a type clash or an
     * invalid name, or else a newly registered one; no size is checked here.
     */
    fun createFullscreenPlacement(name: String): FullscreenPlacement? {
        // The reified type turns an existing placement of another class under the same name into a
        // Failure, not a Found of the wrong type.
        when (val status = findAndLog<FullscreenPlacementImplementation>(name, null)) {
            is FindPlacementStatus.Found -> return status.placement
            is FindPlacementStatus.Failure -> return null
            FindPlacementStatus.NotFound -> {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(this, "Creating new fullscreen video placement with name: $name")
                    )
                }
                // also registers the placement before returning it, so the caller receives it
                // already muted, configured and resumed wherever those inputs exist.
                return FullscreenPlacementImplementation(name).also { placement ->
                    handlePlacementCreated(placement)
                }
            }
        }
    }

    /**
     * Same lookup-or-create path as fullscreen, with no size check and no delegate setting applied
     * beyond config and resume.
     */
    fun createRewardedVideoPlacement(name: String): RewardedVideoPlacement? {
        when (val status = findAndLog<RewardedVideoPlacementImplementation>(name, null)) {
            is FindPlacementStatus.Found -> return status.placement
            is FindPlacementStatus.Failure -> return null
            FindPlacementStatus.NotFound -> {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(this, "Creating new rewarded video placement with name: $name")
                    )
                }
                return RewardedVideoPlacementImplementation(name).also { placement ->
                    handlePlacementCreated(placement)
                }
            }
        }
    }

    fun createAppOpenAdPlacement(name: String): AppOpenAdPlacement? {
        when (val status = findAndLog<AppOpenAdPlacementImplementation>(name, null)) {
            is FindPlacementStatus.Found -> return status.placement
            is FindPlacementStatus.Failure -> return null
            FindPlacementStatus.NotFound -> {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(this, "Creating new AppOpenAd placement with name: $name")
                    )
                }
                return AppOpenAdPlacementImplementation(name).also { placement ->
                    handlePlacementCreated(placement)
                }
            }
        }
    }

    /**
     * isMainImageSupported only affects a newly built placement; an existing one with this name is
     * returned unchanged, whatever flag is passed now.
     */
    fun createNativeAdPlacement(name: String, isMainImageSupported: Boolean): NativeAdPlacement? {
        when (val status = findAndLog<NativePlacementImplementation>(name, null)) {
            is FindPlacementStatus.Found -> return status.placement
            is FindPlacementStatus.Failure -> return null
            FindPlacementStatus.NotFound -> {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(
                            this,
                            "Creating new native ad placement with name: $name, supporting main images:${isMainImageSupported}"
                        )
                    )
                }
                return NativePlacementImplementation(name, isMainImageSupported).also { placement ->
                    handlePlacementCreated(placement)
                }
            }
        }
    }

    /**
     * The size is used both for the clash check and for the new placement, so asking again for the
     * same name with another size returns null.
     */
    fun createAutoLoadBannerPlacement(name: String, bannerPlacementSize: BannerPlacementSize): AutoLoadBannerPlacement? {
        val bannerSize = bannerPlacementSize.placementSize
        when (val status = findAndLog<AutoLoadBannerPlacementImplementation>(name, bannerSize)) {
            is FindPlacementStatus.Found -> return status.placement
            is FindPlacementStatus.Failure -> return null
            FindPlacementStatus.NotFound -> {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(this, "Creating new AutoLoad placement with name: $name")
                    )
                }
                // The application context comes from the delegate, so this needs
                // delegate.application to be available.
                return AutoLoadBannerPlacementImplementation(
                    name,
                    bannerPlacementSize.placementSize,
                    getApplication().applicationContext
                ).also { placement ->
                    handlePlacementCreated(placement)
                }
            }
        }
    }

    /**
     * The size for the clash check comes from infeedPlacementData; configuration only reaches a
     * newly built placement, and an existing one is returned unchanged.
     */
    fun createInfeedBannerPlacement(
        name: String,
        configuration: BannerConfiguration?,
        infeedPlacementData: InfeedPlacementData
    ): InfeedBannerPlacement? {
        when (val status = findAndLog<InfeedBannerPlacementImplementation>(name, infeedPlacementData.size)) {
            is FindPlacementStatus.Found -> return status.placement
            is FindPlacementStatus.Failure -> return null
            FindPlacementStatus.NotFound -> {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(
                            this,
                            "Creating new infeed banner placement with name: $name and configuration: $configuration"
                        )
                    )
                }
                return InfeedBannerPlacementImplementation(
                    name,
                    getApplication().applicationContext,
                    configuration,
                    infeedPlacementData
                ).also { placement ->
                    handlePlacementCreated(placement)
                }
            }
        }
    }

    fun createAutoLoadMultiSizeBannerPlacement(name: String): AutoLoadMultiSizeBannerPlacement? {
        // A fixed MultipleSizes value, so an existing AutoLoadBanner or PlacementImplementation
        // with this name but another size is refused.
        val bannerSize = BannerSize.MultipleSizes
        when (val status = findAndLog<AutoLoadMultiSizeBannerPlacementImplementation>(name, bannerSize)) {
            is FindPlacementStatus.Found -> return status.placement
            is FindPlacementStatus.Failure -> return null
            FindPlacementStatus.NotFound -> {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(this, "Creating new AutoLoad placement with name: $name")
                    )
                }
                return AutoLoadMultiSizeBannerPlacementImplementation(name).also { placement ->
                    handlePlacementCreated(placement)
                }
            }
        }
    }

    fun createMultiSizeBannerPlacement(name: String): MultiSizeBannerPlacement? {
        // Same fixed size as the auto-load multi-size path, so the same name cannot be reused
        // there with a single-size banner.
        val bannerSize = BannerSize.MultipleSizes
        when (val status = findAndLog<MultiSizeBannerPlacementImplementation>(name, bannerSize)) {
            is FindPlacementStatus.Found -> return status.placement
            is FindPlacementStatus.Failure -> return null
            FindPlacementStatus.NotFound -> {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(this, "Creating new placement with name: $name and size: MultiSizeBanner")
                    )
                }
                return MultiSizeBannerPlacementImplementation(
                    name,
                    getApplication().applicationContext
                ).also { placement ->
                    handlePlacementCreated(placement)
                }
            }
        }
    }

    /**
     * The lookup is by configuration.placementName; a match returns the existing cache and ignores
     * the rest of this configuration.
     */
    fun createBannerCache(configuration: BannerCacheConfiguration): BannerCache? {
        when (val status = findAndLog<BannerCacheImplementation>(configuration.placementName, null)) {
            is FindPlacementStatus.Found -> return status.placement
            is FindPlacementStatus.Failure -> return null
            FindPlacementStatus.NotFound -> {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(this, "Creating new banner cache placement with configuration: $configuration")
                    )
                }
                return BannerCacheImplementation(configuration).also { placement ->
                    handlePlacementCreated(placement)
                }
            }
        }
    }

    /**
     * This helper neither validates the name nor adds the cache to placements; it only constructs
     * it.
     */
    fun createBannerCacheForAutoLoad(cacheConfiguration: BannerCacheConfiguration, infeedPlacementData: InfeedPlacementData, useBannerCache: Boolean): BannerCacheImplementation =
        BannerCacheImplementation(cacheConfiguration, infeedPlacementData, useBannerCache)

    /**
     * Builds an infeed banner outside the registry and pairs it with the current activity, which
     * is null when the delegate has none.
     */
    fun createBannerPlacementForCache(
        placementName: String,
        configuration: BannerConfiguration?,
        cache: BannerCacheImplementation,
        infeedPlacementData: InfeedPlacementData
    ): Pair<InfeedBannerPlacementImplementation, Activity?> {
        val placement = InfeedBannerPlacementImplementation(
            placementName,
            getApplication().applicationContext,
            configuration,
            infeedPlacementData
        )
        return Pair(placement, getActivity())
    }

    /**
     * Removes by equality only. It does not call destroy on the cache, and it does nothing when
     * the cache is not in the list.
     */
    fun destroyBannerCache(cache: BannerCacheImplementation) {
        placements.remove(cache)
    }

    fun createStickyBannerPlacement(name: String, size: BannerPlacementSize): StickyBannerPlacement? {
        val bannerSize = size.placementSize
        when (val status = findAndLog<StickyBannerPlacementImplementation>(name, bannerSize)) {
            is FindPlacementStatus.Found -> return status.placement
            is FindPlacementStatus.Failure -> return null
            FindPlacementStatus.NotFound -> {
                if (Logger.isLoggable(Log.DEBUG)) {
                    Logger.log(
                        Log.DEBUG,
                        Logger.formatMessage(this, "Creating new placement with name: $name and size: ${size.placementSize}")
                    )
                }
                return StickyBannerPlacementImplementation(
                    name,
                    size.placementSize,
                    getApplication().applicationContext
                ).also { placement ->
                    handlePlacementCreated(placement)
                }
            }
        }
    }

    fun destroy() {
        // A banner cache takes itself out of the list as it is destroyed, so a copy is walked.
        placements.toList().forEach { it.destroy() }
        // Clearing after the walk also drops any entries that did not remove themselves while
        // being destroyed.
        placements.clear()
    }

    /**
     * Maps each entry to the placement that is reported: a cache gives its inner banner, an
     * auto-load banner gives its cache's banner if it has a cache, and a plain placement gives
     * itself. mapNotNull drops anything else, including a missing cache or banner.
     */
    fun getReportablePlacements() = placements.mapNotNull {
            // Branch order matters here, because an entry matching more than one type takes the
            // first branch that fits.
            when (it) {
                is BannerCacheImplementation -> it.bannerPlacement
                is AutoLoadBanner -> it.bannerCache?.bannerPlacement
                is PlacementImplementation -> it
                else -> null
            }
    }

    /**
     * The order is: list the placement, apply delegate settings, apply config, then resume.
     * Listing comes first so the entry is registered before any of these calls run.
     */
    private fun handlePlacementCreated(newPlacement: InternalPlacement) {
        placements.add(newPlacement)
        // Only these two classes get a delegate setting here; because when is used as a statement,
        // other types simply fall through.
        when (newPlacement) {
            is FullscreenPlacementImplementation -> newPlacement.muteVideoAds(delegate.videoAdsMuted)
            is NativePlacementImplementation -> newPlacement.adChoicesIconPosition = delegate.adChoicesIconPosition
        }

        // When no config has been downloaded yet, this whole block is skipped and the placement
        // starts without one.
        delegate.lastDownloadedConfig?.let { config ->
            newPlacement.onConfigDownloaded(config.placementConfigs[newPlacement.name])
            newPlacement.distributeAdConfigsWithSize(config)
            // The finished signal comes last, after both config steps have been applied.
            newPlacement.configsFinishedDownloading()
        }

        // simulate fake onResume because we have activity
        getActivity()?.also { newPlacement.onResume(it) }
    }

    /**
     * A listed name is Found only when it is a T and, if bannerSize is given and the entry is an
     * AutoLoadBanner or PlacementImplementation, its size equals bannerSize. A mismatch or an
     * invalid new name throws inside the try and becomes a Failure. Example: a sticky placement
     * "top" registered with one size and requested again with another gives Failure, so the create
     * method returns null.
     */
    private inline fun <reified T> findAndLog(placementName: String, bannerSize: BannerSize?): FindPlacementStatus<T> {
        try {
            val existingPlacement = placements.find { it.name == placementName }
            if (existingPlacement != null) {
                if (existingPlacement !is T) {
                    throw Exception("Placement name $placementName exists with different type")
                }
                // A null bannerSize, as passed by the non-banner create methods, skips the size
                // check; entries of other types are never size-checked.
                bannerSize?.also {
                    if (existingPlacement is AutoLoadBanner) {
                        if (existingPlacement.size != it) {
                            throw Exception(
                                "Placement name $placementName exists with different size"
                            )
                        }
                    } else if (existingPlacement is PlacementImplementation) {
                        if (existingPlacement.size != it) {
                            throw Exception(
                                "Placement name $placementName exists with different size"
                            )
                        }
                    }
                }
                if (Logger.isLoggable(Log.VERBOSE)) {
                    Logger.log(
                        Log.VERBOSE,
                        Logger.formatMessage(this, "Placement named $placementName already exists, returning it")
                    )
                }
                return FindPlacementStatus.Found(existingPlacement)
            }
            // Reached only when no entry has this name, so only new names go through validation.
            validatePlacementName(placementName)
        } catch (e: Exception) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(Log.ERROR, Logger.formatMessage(this, "Error looking for placement $placementName"), e)
            }
            // Every exception, validation ones included, ends up here with just its message, and
            // the public caller sees only null.
            return FindPlacementStatus.Failure(e.message)
        }
        return FindPlacementStatus.NotFound
    }

    /**
     * Runs the same checks as findAndLog but throws instead of returning Failure and does no name
     * validation; it returns null when the name is absent.
     */
    private inline fun <reified T> findPlacement(placementName: String, bannerSize: BannerSize?): T? {
        placements.find { it.name == placementName }?.also { existingPlacement ->
            if (existingPlacement !is T) throw Exception("Placement name $placementName exists with different type")
            bannerSize?.also {
                if (existingPlacement is AutoLoadBanner) {
                    if (existingPlacement.size != it) throw Exception("Placement name $placementName exists with different size")
                } else if (existingPlacement is PlacementImplementation) {
                    if (existingPlacement.size != it) throw Exception("Placement name $placementName exists with different size")
                }
            }
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(
                    Log.VERBOSE,
                    Logger.formatMessage(this, "Placement named $placementName already exists, returning it")
                )
            }
            return existingPlacement
        }
        return null
    }

    /**
     * Throws on the first broken rule, and findAndLog turns that exception into a Failure.
     */
    private fun validatePlacementName(proposedName: String) {
        // Checked before the pattern so that such names get their own message.
        if (proposedName.startsWith(" ") || proposedName.endsWith(" ")) {
            throw Exception("Placement name cannot start nor end with space.")
        }
        if (!PLACEMENT_NAME_PATTERN.matcher(proposedName).matches()) {
            throw Exception("Name: \"$proposedName\" is not a valid name for placement.")
        }
        // A duplicate-name check over the whole list; when called from findAndLog it runs only
        // after find has found no match.
        placements.forEach { existingPlacement ->
            if (existingPlacement.name == proposedName) {
                throw Exception("Placement with name $proposedName already exists!")
            }
        }
    }

    /**
     * May return null; callers either use ?. or pass the null along.
     */
    private fun getActivity() = delegate.activity

    private fun getApplication() = delegate.application

    /**
     * The covariant out T lets NotFound and Failure, typed with Nothing, stand in for any T, so
     * one when expression covers all three outcomes.
     */
    private sealed class FindPlacementStatus<out T : Any?> {
        data class Found<out T : Any?>(val placement: T) : FindPlacementStatus<T>()
        object NotFound : FindPlacementStatus<Nothing>()
        /**
         * Keeps only the exception message, which can be null.
         */
        data class Failure(val error: String?) : FindPlacementStatus<Nothing>()
    }

    /**
     * Supplies the settings and Android objects that each new placement is given;
     * lastDownloadedConfig and activity may both be null.
     */
    interface Delegate {
        /**
         * Passed to muteVideoAds, and only for newly created fullscreen placements.
         */
        val videoAdsMuted: Boolean
        val lastDownloadedConfig: Config?
        val adChoicesIconPosition: AATKit.AdChoicesIconPosition
        /**
         * Its applicationContext is handed to banner placements when they are constructed.
         */
        val application: Application
        val activity: Activity?
    }
}
