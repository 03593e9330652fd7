/*
 * Mutable settings for a banner cache, with a copy constructor that carries over every field.
 */
package com.taltator.addapptr

/**
 * Settings of a banner cache: its placement name, how many banners it keeps ([size]), the retry
 * interval after a failed load in seconds, and the minimum delay between two consumes.
 */
class BannerCacheConfiguration(val placementName: String, val size: Int) {

    /**
     * Told when the first banner of the cache has loaded.
     */
    interface CacheDelegate {
        fun firstBannerLoaded()
    }

    var delegate: CacheDelegate? = null
    var requestConfiguration: BannerRequest? = null
    /**
     * The defaults are a retry 10 seconds after a failed load and at least 1000 ms between two
     * consumes.
     */
    var retryInterval = 10
    var minDelayMillis = 1000L
    private var shouldCacheAdditionalAdAtStart = false

    /**
     * Every field is copied, the private flag included; delegate and requestConfiguration are
     * copied as references, not duplicated.
     */
    constructor(other: BannerCacheConfiguration) : this(other.placementName, other.size) {
        delegate = other.delegate
        requestConfiguration = other.requestConfiguration
        retryInterval = other.retryInterval
        minDelayMillis = other.minDelayMillis
        shouldCacheAdditionalAdAtStart = other.shouldCacheAdditionalAdAtStart
    }

    /**
     * Whether one banner more than [size] is loaded at the start.
     */
    fun shouldCacheAdditionalAdAtStart() = shouldCacheAdditionalAdAtStart

    /**
     * For example, size 3 with this flag set loads four banners at the start.
     */
    fun setShouldCacheAdditionalAdAtStart(value: Boolean) {
        shouldCacheAdditionalAdAtStart = value
    }

    /**
     * Only the name and size are printed; the other settings are left out.
     */
    override fun toString() = "BannerCacheConfiguration{placementName=$placementName, size=$size}"
}
