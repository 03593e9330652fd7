/*
 * Answers request fields from the platform on every call, except for the advertising id. Another
 * thread stores that id in a volatile field, so readers see its latest value.
 */
package device

import android.content.res.Resources
import android.os.Build

/**
 * The device's identity for ad requests. The advertising id is null until it is known.
 */
object DeviceInfo {
    @Volatile
    var advertisingId: String? = null

    fun deviceId(): String? = advertisingId

    fun deviceOs(): String = "android"

    fun deviceOsVersion(): String? = Build.VERSION.RELEASE

    fun sdkVersion(): String = Build.VERSION.SDK_INT.toString()

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    fun screenOrientation(): Int = Resources.getSystem().configuration.orientation

    /**
     * A missing http.agent property gives an empty string rather than null.
     */
    fun userAgent(): String = System.getProperty("http.agent").orEmpty()
}
