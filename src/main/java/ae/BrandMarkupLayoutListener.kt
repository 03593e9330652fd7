/*
 * Waits through global layout passes of the brand markup's web view. The first pass that finds the
 * view taller than zero detaches this listener and lays the wrapper out again.
 */
package ae

import android.view.ViewTreeObserver
import android.webkit.WebView
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView

/**
 * Once the brand markup below the ad has its height, lays the wrapper out again so that the
 * markup's height is taken into the wrapper's size, and stops listening.
 */
class BrandMarkupLayoutListener(
    private val webView: WebView?,
    private val wrapper: VisxContainerWrapperView,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view = webView ?: return
        if (view.height > 0) {
            // Detaching first keeps the pass that requestLayout starts from running this listener
            // once more.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            wrapper.requestLayout()
        }
    }
}
