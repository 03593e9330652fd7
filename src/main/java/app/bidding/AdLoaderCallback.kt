/*
 * Builds a BidRequestTask from the collected signals and the ad's RequestManager, then runs it or
 * queues it until initialization is done.
 */
package app.bidding

import app.initialization.SdkInitializer
import com.melnoto.sdk.RTBFullscreenAd
import request.RTBRequest

/**
 * Starts a fullscreen ad's auction once its DSP adapters' signals are in, as soon as the SDK is
 * initialized.
 */
class AdLoaderCallback(
    private val ad: RTBFullscreenAd,
    private val configuration: RTBRequest
) : (Map<String, Any?>, List<Any?>) -> Unit {

    override fun invoke(signals: Map<String, Any?>, errors: List<Any?>) {
        val task = BidRequestTask(configuration, signals, ad.requestManager)
        // Locks the same object as SdkInitializer. A task is therefore either run here after
        // isReady is set, or queued before the initializer drains pending, and is never missed
        // between the two.
        synchronized(SdkInitializer) {
            if (SdkInitializer.isReady) task.invoke()
            else SdkInitializer.pending.add(task)
        }
    }
}
