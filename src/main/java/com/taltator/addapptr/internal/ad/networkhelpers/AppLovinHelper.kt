/*
 * Keeps claimed zone ids in one process-wide set. Claim and release are synchronized, so two loads
 * racing for a zone id see a single owner.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

/**
 * Zone ids held by AppLovin incentivized interstitials; one instance per zone id at a time.
 */
internal object AppLovinHelper {

    private val zoneIdsInUse = mutableSetOf<String>()

    /**
     * Claims the zone id; false when another instance already holds it.
     */
    @Synchronized
    fun addZoneIdInUse(zoneId: String): Boolean = zoneIdsInUse.add(zoneId)

    @Synchronized
    fun removeZoneIdInUse(zoneId: String) {
        // Releasing an id that was never claimed does nothing.
        zoneIdsInUse.remove(zoneId)
    }
}
