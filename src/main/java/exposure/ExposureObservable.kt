/*
 * A plain holder with no notification logic; callers set percentage and walk the observers
 * themselves.
 */
package exposure

import ee.AdEventListener

/**
 * The share of the ad view on screen, in percent, and who hears when it changes.
 */
class ExposureObservable {
    var percentage: Double = 0.0
    val observers: ArrayList<AdEventListener> = ArrayList()
}
