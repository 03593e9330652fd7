/*
 * Common contract of every placement: a name, a loaded-ad check and an optional statistics
 * listener.
 */
package com.taltator.addapptr

/**
 * What every placement the app creates offers.
 */
interface Placement {
    val name: String

    /**
     * True when the placement holds a loaded ad.
     */
    fun hasAd(): Boolean

    var statisticsListener: AATKit.StatisticsListener?
}
