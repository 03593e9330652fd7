/*
 * Declares the one callback a placement fires when loading finds nothing.
 */
package com.taltator.addapptr

/**
 * Told when a placement's load found no ad.
 */
interface NoAdListener {
    fun onNoAd(placement: Placement)
}
