/*
 * Decides what targeting data an in-feed banner request passes to one ad network. If the request
 * has a delegate, the delegate chooses per network whether the request's targeting information is
 * shared. Without a delegate, a global network list chooses. The result is wrapped together with
 * the request's content targeting URLs.
 */
package com.taltator.addapptr.internal

import android.util.Log
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.BannerRequest
import com.taltator.addapptr.internal.module.Logger
import com.taltator.addapptr.internal.module.TargetingInformation

internal class InFeedPlacementTargetingInformationManager(private val request: BannerRequest?)
    : PlacementTargetingInformationManager() {

    override fun getSpecificTargetingInformation(network: AdNetwork): TargetingInformation? {
        return if (this.request == null) {
            if (Logger.isLoggable(Log.ERROR)) {
                Logger.log(Log.ERROR, Logger.formatMessage(this, "Request is null, cannot get targeting information"))
            }
            null
        } else {
            val request  = this.request
            val delegate = request.delegate

            val targetingInformation = if (delegate != null) {
                if (delegate.shouldUseTargeting(request, network)) request.targetingInformation else null
            } else {
                // An empty list lets every network receive the targeting information; otherwise
                // only listed networks do.
                if (AdController.networkWhitelistForTargeting.isEmpty() || AdController.networkWhitelistForTargeting.contains(network)) {
                    request.targetingInformation
                } else null
            }

            // Content targeting URLs are passed on even when targeting information was withheld;
            // null comes back only when all three values are absent.
            if(targetingInformation != null || request.contentTargetingUrl != null || request.multiContentTargetingUrls != null) TargetingInformation(targetingInformation, request.contentTargetingUrl, request.multiContentTargetingUrls) else null
        }
    }
}
