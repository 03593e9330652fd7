/*
 * Each getter reads the volatile pair on its own, so a latitude call and a longitude call may come
 * from different writes.
 */
package device

/**
 * The device's last known location for ad requests; null while unknown.
 */
object LocationInfo {
    @Volatile
    var location: Pair<Float, Float>? = null

    fun latitude(): Float? = location?.first

    fun longitude(): Float? = location?.second
}
