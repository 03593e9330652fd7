/*
 * Holds only a const string, which Kotlin inlines into each place that uses it.
 */
package ye

/**
 * Log tag of the first-party id steps (the id made from the publisher's shared user id).
 */
object FirstPartyIdHelper {
    const val TAG = "FirstPartyIdHelper"
}
