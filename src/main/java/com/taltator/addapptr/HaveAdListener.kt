/*
 * Single callback naming the placement whose ad finished loading.
 */
package com.taltator.addapptr

/**
 * Told when a placement has a loaded ad.
 */
interface HaveAdListener {
    fun onHaveAd(placement: Placement)
}
