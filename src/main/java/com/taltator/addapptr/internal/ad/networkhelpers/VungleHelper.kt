/*
 * Starts the Vungle SDK for the app part of an adId and hands the placement part to a listener
 * once the SDK is ready. When the SDK is already initialised for the same app id, the listener is
 * called at once on the caller's thread. Otherwise it is called from the SDK's init callbacks. The
 * app id is recorded only on a successful init, so a failed init is tried again on the next
 * request.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import android.content.Context
import android.util.Log
import com.taltator.addapptr.internal.module.Logger
import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleAds
import com.vungle.ads.VungleError

/**
 * Initialises Vungle once per app id before handing the placement id on; the adId is
 * "appId:placementId".
 */
internal object VungleHelper {

    interface LoadListener {
        fun onSucceeded(placementId: String)
        fun onFailed(reason: String)
    }

    private var initialisedAppId: String? = null

    /**
     * False when the adId cannot be read; else the listener hears the outcome.
     */
    fun makeRequest(context: Context, adId: String, listener: LoadListener): Boolean {
        val parts = adId.split(":")
        if (parts.size < 2) {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(VungleHelper::class.java, "Not enough arguments for Vungle config! Check your network key configuration."))
            }
            listener.onFailed("Not enough arguments in adId.")
            return false
        }
        val appId = parts[0]
        val placementId = parts[1]
        // Both checks are needed. A remembered app id alone does not show that the SDK is
        // initialised, and an initialised SDK may have been set up for another app id.
        if (VungleAds.isInitialized() && initialisedAppId == appId) {
            listener.onSucceeded(placementId)
        } else {
            VungleAds.init(context.applicationContext, appId, object : InitializationListener {
                override fun onSuccess() {
                    initialisedAppId = appId
                    listener.onSucceeded(placementId)
                }

                override fun onError(error: VungleError) {
                    listener.onFailed("Vungle failed to initialise: ${error.message}")
                }
            })
        }
        return true
    }
}
