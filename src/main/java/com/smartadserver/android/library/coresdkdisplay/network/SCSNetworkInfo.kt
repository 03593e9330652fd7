/*
 * Maps the active network's transports onto NetworkType. A missing context or service gives
 * UNKNOWN, and a missing active network gives NONE.
 */
package com.smartadserver.android.library.coresdkdisplay.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.smartadserver.android.library.coresdkdisplay.util.SCSAppUtil

/**
 * The kind of network the device is on, read once the app's context is known (see
 * [SCSAppUtil.getSharedInstance]).
 */
object SCSNetworkInfo {

    /**
     * value is the integer code of each type, counted from 0.
     */
    enum class NetworkType(val value: Int) {
        UNKNOWN(0),
        NONE(1),
        WIFI(2),
        CELLULAR(3),
        ETHERNET(4)
    }

    @JvmStatic
    fun getNetworkType(): NetworkType {
        // Before the app context is known, nothing can be read.
        val context = SCSAppUtil.appContext ?: return NetworkType.UNKNOWN
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkType.UNKNOWN
        // No capabilities for the active network, for example when offline, reads as NONE.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return NetworkType.NONE
        // The order decides mixed transports: a network with both Wi-Fi and cellular reads as
        // WIFI. Any other transport is UNKNOWN.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            else -> NetworkType.UNKNOWN
        }
    }
}
