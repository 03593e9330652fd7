/*
 * At construction, builds a full-screen dialog for the fallback's markup, or nothing when no item
 * has markup, which leaves modalView null. ModalView pairs a Dialog with a WebView that renders
 * the markup. Its dismiss listener runs the close callback, which tells the internal tracker and
 * then the publisher's tracker.
 */
package interstitial

import android.app.Dialog
import android.view.ViewGroup
import android.webkit.WebView
import app.quanorel.InternalActionTrackerImpl
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import model.InterstitialResponse
import visx.manager.AdManager

/**
 * Shows a mediation fallback: the markup ("adm") of the first item that has one, full screen in a
 * dialog over the host activity. Both trackers hear when it is closed.
 */
class InterstitialHolder(
    response: InterstitialResponse,
    manager: AdManager,
    internalTracker: InternalActionTrackerImpl,
    tracker: ActionTracker,
) {
    var modalView: ModalView? = null

    init {
        // Items are tried in order, and a null list, a missing "adm" or an empty one gives no
        // markup; for items [{}, {"adm":"x"}], the second item's "x" is taken.
        val markup = response.items?.firstNotNullOfOrNull { item -> item.optString("adm").takeIf { it.isNotEmpty() } }
        if (markup != null) {
            modalView = ModalView(manager, markup) {
                // The internal tracker is told before the publisher's tracker.
                internalTracker.onInterstitialClosed()
                tracker.onInterstitialClosed()
            }
        }
    }

    class ModalView(manager: AdManager, markup: String, onClosed: () -> Unit) {
        /**
         * The full-screen theme without a title bar makes the dialog cover the host activity.
         */
        private val dialog = Dialog(manager.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)

        init {
            val webView = WebView(manager.context)
            webView.settings.javaScriptEnabled = true
            webView.loadDataWithBaseURL(null, markup, "text/html", "utf-8", null)
            dialog.setContentView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The listener fires on any dismissal, whether from destroy() or the back key, so both
            // trackers hear each close exactly once.
            dialog.setOnDismissListener { onClosed() }
        }

        fun show() = dialog.show()

        fun destroy() = dialog.dismiss()
    }

    companion object {
        /**
         * True while a fallback of [manager] is already on screen; a new fallback is then not
         * taken.
         */
        @JvmStatic
        fun canShow(manager: AdManager, fallback: String): Boolean = manager.interstitialHolder?.modalView != null
    }
}
