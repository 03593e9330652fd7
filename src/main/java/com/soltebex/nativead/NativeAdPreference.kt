package com.soltebex.nativead

/**
 * Holds preference regarding fetching native ads.
 *
 * @property count Number of native ads to fetch.
 * @property enabled Whether native ads should be fetched.
 */
internal class NativeAdPreference(val count: Int, val enabled: Boolean) {
    /**
     * The empty companion lets extension functions be declared on NativeAdPreference itself.
     */
    companion object
}
