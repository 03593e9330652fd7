/*
 * A Runnable that only calls the manager's sendAdRequest, so the request can be posted or queued.
 */
package app.network

import visx.manager.AdManager

/**
 * Sends the ad request of [manager]; queued for a refresh and for the retry after a failed load.
 */
class RefreshTask(val manager: AdManager) : Runnable {
    override fun run() {
        manager.sendAdRequest()
    }
}
