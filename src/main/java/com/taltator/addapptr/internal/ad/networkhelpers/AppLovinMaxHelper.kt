/*
 * Keeps claimed ad unit ids in one process-wide set. Claim and release are synchronized, so two
 * loads racing for the same unit id see a single owner.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

/**
 * Ad unit ids held by AppLovin MAX ads; MAX keeps one ad object per ad unit, so one instance per
 * ad unit id at a time.
 */
internal object AppLovinMaxHelper {

    private val unitIdsInUse = mutableSetOf<String>()

    /**
     * Claims the ad unit id; false when another instance already holds it.
     */
    @Synchronized
    fun addUnitIdInUse(adUnitId: String): Boolean = unitIdsInUse.add(adUnitId)

    @Synchronized
    fun removeUnitIdInUse(adUnitId: String) {
        // Releasing an id that was never claimed does nothing.
        unitIdsInUse.remove(adUnitId)
    }
}
