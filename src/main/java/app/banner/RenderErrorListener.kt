/*
 * Reports banner rendering failures to the delegate. Only onRenderFailed acts: it posts
 * onRenderFailed with a fixed message and the controller tag to the main handler. The other
 * callbacks do nothing.
 */
package app.banner

import app.ui2.ReadyCallback
import com.melnoto.sdk.banner.AbstractBannerView

class RenderErrorListener(private val controller: AbstractBannerView) : ReadyCallback {
    override fun onReady() = Unit
    override fun onRenderFailed() {
        controller.mainHandler.post { notifyRenderFailed(controller) }
    }

    override fun onHidden() = Unit
    override fun onPaused() = Unit
    override fun onDestroyed() = Unit
    override fun onClosed() = Unit

    private companion object {
        fun notifyRenderFailed(controller: AbstractBannerView) = controller.delegate?.onRenderFailed(
            "Failed to render the ad",
            controller.tag
        )
    }
}
