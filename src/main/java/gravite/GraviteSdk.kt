/*
 * Holds two process-wide flags, both false until set. The fields are volatile, so a setter's write
 * on one thread is visible to request code reading on another.
 */
package gravite

/**
 * SDK-wide settings that every bid request carries.
 */
object GraviteSdk {
    @Volatile
    private var geoTracking = false

    @Volatile
    private var childDirected = false

    val isGeoTrackingEnabled: Boolean get() = geoTracking

    val isChildDirected: Boolean get() = childDirected

    @JvmStatic
    fun setGeoTracking(enabled: Boolean) {
        geoTracking = enabled
    }

    @JvmStatic
    fun setChildDirected(childDirected: Boolean) {
        this.childDirected = childDirected
    }
}
