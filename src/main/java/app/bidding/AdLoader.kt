/*
 * Sends a bid-signal request to every DSP adapter and gathers the answers in one SignalCollection.
 * The callback runs once, when all adapters have answered or the timer fires, whichever comes
 * first. It runs on whichever thread finished the collection: the caller's, an adapter's or the
 * timer's.
 */
package app.bidding

import com.melnoto.sdk.RTBDSPDelegate
import dsp.DspAd
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Collects the bid signals of an ad's DSP adapters before its auction. The callback gets, once, the
 * signals by bidder name and the errors of the bidders that gave none; bidders that have not
 * answered within [timeoutMillis] are left out.
 */
class AdLoader(private val timeoutMillis: Long = 2000) {

    fun loadAds(ads: List<DspAd>?, callback: (Map<String, Any?>, List<Any?>) -> Unit) {
        // A null or empty list calls back at once, on the caller's thread, without starting a
        // timer.
        val bidders = ads.orEmpty()
        if (bidders.isEmpty()) {
            callback(emptyMap(), emptyList())
            return
        }
        val collection = SignalCollection(bidders.size, callback)
        val timer = Timer(true)
        timer.schedule(timeoutMillis) { collection.finish() }
        // Stored before any adapter is asked, so even answers that loadSignals delivers
        // synchronously can cancel the timer.
        collection.timer = timer
        for (ad in bidders) {
            // Replaces any delegate the adapter already had.
            ad.signalsDelegate = object : RTBDSPDelegate {
                override fun onAdLoaded(dspAd: DspAd, customData: Map<String, String>) {
                    collection.add(dspAd.bidderName, customData, null)
                }

                override fun onAdFailedToLoad(dspAd: DspAd, errorMessage: String) {
                    collection.add(dspAd.bidderName, null, "${dspAd.bidderName}: $errorMessage")
                }
            }
            ad.loadSignals()
        }
    }

    private class SignalCollection(
        private var waiting: Int,
        private val callback: (Map<String, Any?>, List<Any?>) -> Unit
    ) {
        private val signals = LinkedHashMap<String, Any?>()
        private val errors = ArrayList<Any?>()
        private var done = false
        var timer: Timer? = null

        /**
         * Example with three bidders: two answers bring waiting down to 1. If the timer then
         * fires, the callback gets those two, and the third's late answer stops at the done check.
         * A bidder name seen twice keeps the later signal, and both answers count.
         */
        fun add(bidder: String, signal: Map<String, String>?, error: String?) {
            synchronized(this) {
                if (done) return
                if (signal != null) signals[bidder] = signal
                if (error != null) errors.add(error)
                waiting--
                if (waiting > 0) return
            }
            // Called outside the lock, so the callback never runs while the lock is held.
            finish()
        }

        fun finish() {
            synchronized(this) {
                if (done) return
                // Setting done under the lock makes the callback run exactly once, even when the
                // timer and the last answer race.
                done = true
            }
            timer?.cancel()
            callback(signals, errors)
        }
    }
}
