/*
 * Lets the app withhold a request's targeting from chosen networks.
 */
package com.taltator.addapptr

/**
 * Decides per network whether a request's targeting is passed on.
 */
interface BannerRequestDelegate {
    fun shouldUseTargeting(request: BannerRequest, network: AdNetwork): Boolean
}
