/*
 * Single callback for each counted impression; its details can be null.
 */
package com.taltator.addapptr

/**
 * Told about each impression a placement counts.
 */
interface ImpressionListener {
    fun didCountImpression(placement: Placement, impression: AATKitNetworkImpression?)
}
