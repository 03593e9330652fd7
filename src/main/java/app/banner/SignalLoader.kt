/*
 * Acts as the callback that receives collected signals and starts a banner load. It builds a
 * BannerLoadTask from the configuration, size, signals and dispatcher. The second argument is not
 * used.
 */
package app.banner

import app.bidding.BannerLoadTask
import request.RTBRequest as BannerConfiguration
import app.initialization.SdkInitializer
import app.logging.Logger
import com.melnoto.sdk.AdSize as BannerSize
import com.melnoto.sdk.banner.AbstractBannerView

class SignalLoader(
    private val controller: AbstractBannerView,
    private val configuration: BannerConfiguration,
    private val bannerSize: BannerSize
) : (Map<String, Any?>, List<Any?>) -> Unit {

    override fun invoke(signals: Map<String, Any?>, ignored: List<Any?>) {
        if (Logger.isLoggable(3)) {
            Logger.log(3, Logger.format(controller.logTag, "will load with placementId: ${configuration.placementId}, " +
                    "for appId: ${configuration.appId}"))
        }
        val task = BannerLoadTask(configuration, bannerSize, signals, controller.dispatcher)
        // Run now when initialization is done, otherwise queue the task
        synchronized(SdkInitializer) {
            if (SdkInitializer.isReady) task.invoke()
            else SdkInitializer.pending.add(task)
        }
    }
}
