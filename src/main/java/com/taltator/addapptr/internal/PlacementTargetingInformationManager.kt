package com.taltator.addapptr.internal

import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.internal.ad.Ad
import com.taltator.addapptr.internal.module.GlobalTargetingInformation
import com.taltator.addapptr.internal.module.TargetingInformation

/**
 * Merges placement targeting information with global and server-provided targeting information
 */
internal open class PlacementTargetingInformationManager(private val placementTargetingInformation: TargetingInformation? = null) {

    /**
     * For an external request the placement's own targeting is returned unchanged. For an internal
     * request it is merged with the global and server targeting. Returns null when no property has
     * a value.
     */
    fun extractTargetingInfo(ad: Ad, isInternalRequest: Boolean): TargetingInformation? {
        with (getSpecificTargetingInformation(ad.config.network)) {
            return if (!isInternalRequest) {
                this
            } else {
                val keywordTargetingMap = when {
                    // An empty whitelist allows keyword targeting for every network. A non-empty
                    // one limits it to the listed networks.
                    AdController.networkWhitelistForTargeting.isEmpty()
                            || AdController.networkWhitelistForTargeting.contains(ad.config.network) -> {
                        // local placement keywordTargeting has priority
                        val keywordTargetingPriorityList = this?.keywordTargetingMap?.takeIf { it.isNotEmpty() }
                                ?: GlobalTargetingInformation.keywordTargetingMap?.takeIf { it.isNotEmpty() }
                        // Server keywords are merged key by key with the priority map, and the
                        // value lists are concatenated with local values first. Example: local
                        // {a:[x]} and server {a:[y], b:[z]} give {a:[x, y], b:[z]}. With no
                        // priority map the server map is used alone.
                        GlobalTargetingInformation.keywordTargetingFromServer?.takeIf { it.isNotEmpty() }?.let {
                            // If there is any keywordTargeting value with the same key, they are joined to one keywordTargeting
                            keywordTargetingPriorityList?.let { priorityMap ->
                                (priorityMap.keys + it.keys).associateWith { mergedKey ->
                                    (priorityMap[mergedKey].orEmpty() + it[mergedKey].orEmpty())
                                }
                            } ?: it
                        } ?: keywordTargetingPriorityList
                    }
                    else -> {
                        // Networks outside the whitelist get no keyword targeting, though the URLs
                        // below still apply.
                        null
                    }
                }

                // Placement URLs replace the global ones as a whole and are never merged with
                // them.
                val contentTargetingUrl = this?.contentTargetingUrl ?: GlobalTargetingInformation.contentTargetingUrl
                val multiContentTargetingUrls = this?.multiContentTargetingUrls ?: GlobalTargetingInformation.multiContentTargetingUrls

                // create mergedTargetingInformation only if there is at least one property
                if (keywordTargetingMap != null || contentTargetingUrl != null || multiContentTargetingUrls != null) {
                    // A property left null here means that source had no value, not that it was
                    // cleared.
                    TargetingInformation(keywordTargetingMap, contentTargetingUrl, multiContentTargetingUrls)
                } else {
                    null
                }
            }
        }
    }

    /**
     * There is only one base targeting information from the constructor, so returns always the constructor value
     */
    open fun getSpecificTargetingInformation(network: AdNetwork): TargetingInformation? {
        // The network argument is ignored here, so subclasses can override this to return
        // per-network targeting.
        return placementTargetingInformation
    }
}
