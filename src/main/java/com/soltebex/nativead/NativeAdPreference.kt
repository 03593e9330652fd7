package com.soltebex.nativead

/**
 * Holds preference regarding fetching native ads.
 *
 * @property adChoicesPosition Corner of the AdChoices icon (1 to 3, else the default).
 * @property returnUrlsForImageAssets Whether image assets come as URLs only.
 */
internal class NativeAdPreference(val adChoicesPosition: Int, val returnUrlsForImageAssets: Boolean) {
    /**
     * The empty companion lets extension functions be declared on NativeAdPreference itself.
     */
    companion object
}
