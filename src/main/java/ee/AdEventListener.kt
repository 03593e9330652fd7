/*
 * ExposureObservable holds these listeners in its observers list.
 */
package ee

/**
 * Hears how far the ad has scrolled into view, in percent of its height.
 */
interface AdEventListener {
    fun onScrollProgress(progressPercent: Double)
}
