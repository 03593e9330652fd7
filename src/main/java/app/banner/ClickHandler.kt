/*
 * Opens banner click-through URLs in an external viewer. A valid URL is launched with an
 * ACTION_VIEW intent. The controller's containerListener is then registered for activity lifecycle
 * callbacks, and the delegate hears of the click and the open on the main thread. The other hooks
 * do nothing.
 */
package app.banner

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import app.logging.Logger
import app.ui.ClickListener
import com.melnoto.sdk.banner.AbstractBannerView

class ClickHandler(private val controller: AbstractBannerView) : ClickListener {
    override fun onShown() = Unit
    override fun onHidden() = Unit
    override fun onPaused() = Unit
    override fun onDestroyed() = Unit
    override fun onClosed() = Unit

    override fun openUrl(url: String?) {
        try {
            // A null or malformed url fails this check and is only logged, with no delegate call.
            if (URLUtil.isValidUrl(url)) {
                val bannerClickIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                controller.context?.startActivity(bannerClickIntent)
                (controller.context.applicationContext as? Application)
                    ?.registerActivityLifecycleCallbacks(controller.containerListener)
                controller.mainHandler.post { notifyOpened(controller) }

            } else if (Logger.isLoggable(6)) {
                Logger.log(6, Logger.format(controller.logTag, "Failed to open url: $url"))
            }
        } catch (ex: ActivityNotFoundException) {
            if (Logger.isLoggable(6)) Logger.log(6, Logger.format(controller.logTag, "Failed to open url: $url"))
        }
    }

    private companion object {
        private fun notifyOpened(controller: AbstractBannerView) {
            controller.delegate?.onClicked(controller.tag)
            controller.delegate?.onOpened(controller.tag)
        }
    }
}
