/*
 * Sizes an ad's view and container from the state held on AdManager. updateLayout computes layout
 * params for the ad view and hands them to applyParams on the UI thread, which also sets the
 * container to wrap content. For interstitials the params are the root view's on-screen bounds;
 * otherwise they are the creative's pixel size shrunk to fit adViewSize. refresh stretches the ad
 * view to the root view for 1-sized or expanded ads, or hides the container when there is no ad
 * view. setSize is the shared step that writes width and height into a view's layout params.
 */
package app.ui

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ui.AdPositionCalculator.dpToPx
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import model.AdState
import visx.manager.AdManager

internal object AdManagerHelper {
    fun updateLayout(manager: AdManager) {
        with(manager) {
            val params = adView?.layoutParams
            if (interstitial) {
                val content = (context as Activity).findViewById<View>(android.R.id.content)
                val view = content.rootView
                val ppp = Rect()
                val xy = IntArray(2)
                view.getLocationOnScreen(xy)
                // Kotlin's indexed-set operator calls Rect.set(left, top, right, bottom) with the
                // root view's screen position plus its width and height, so the Rect's size equals
                // the root view's size.
                ppp[xy[0], xy[1], xy[0] + view.width] = xy[1] + view.height
                params?.height = ppp.height()
                params?.width = ppp.width()
            } else {
                val deviceWidth = dpToPx(adWidth, context)
                val deviceHeight = dpToPx(adHeight, context)
                var scale = 1.0
                var screenWidth = adViewSize.width
                var screenHeight = adViewSize.height
                val scaledHeight: Int
                // Fits the creative inside adViewSize, keeping its aspect ratio and never
                // enlarging it. Example: 320x50 dp at density 3 is 960x150 px, and in a 480x300
                // slot the scale is 0.5, giving 480x75. With 300x600 px in a 400x300 slot, the
                // width fits (300, scale 1), then heightScale 0.5 is smaller, giving 150x300.
                if (deviceWidth > screenWidth) {
                    scale = screenWidth.toDouble() / deviceWidth
                    scaledHeight = (deviceHeight * scale).toInt()
                } else {
                    screenWidth = deviceWidth
                    scaledHeight = deviceHeight
                }
                if (deviceHeight > screenHeight) {
                    val heightScale = screenHeight.toDouble() / deviceHeight
                    if (heightScale < scale) {
                        screenWidth = (deviceWidth * heightScale).toInt()
                    } else {
                        screenHeight = scaledHeight
                    }
                } else {
                    screenHeight = scaledHeight
                }
                params?.width = screenWidth
                params?.height = screenHeight
            }
            // params is the ad view's existing layout params object, already changed in place
            // above; it is assigned back on the UI thread.
            runOnUiThread {
                applyParams(manager, params)
            }
        }
    }

    private fun applyParams(
        manager: AdManager,
        params: ViewGroup.LayoutParams?,
    ) {
        with(manager) {
            // Skips everything if either view is null by the time the block runs.
            if (adView == null ||
                adContainer == null
            ) {
                return
            }
            adView?.layoutParams = params
            setSize(adContainer, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun refresh(manager: AdManager) {
        with(manager) {
            if (adWidth == 1 ||
                adHeight == 1 ||
                mraidState == AdState.EXPANDED
            ) {
                if (adView != null) {
                    runOnUiThread {
                        fitToRoot(manager)
                    }
                } else {
                    adContainer?.visibility = View.GONE
                }
            }
        }
    }

    private fun fitToRoot(manager: AdManager) {
        with(manager) {
            setSize(adContainer ?: return, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val content = (context as Activity).findViewById<View>(android.R.id.content)
            val view = content.rootView
            val ppp = Rect()
            val xy = IntArray(2)
            view.getLocationOnScreen(xy)
            ppp[xy[0], xy[1], xy[0] + view.width] = xy[1] + view.height
            setSize(adView, ppp.width(), ppp.height())
        }
    }

    fun setSize(
        vt: ViewGroup?,
        width: Int,
        height: Int,
    ) {
        vt?.run {
            var params = layoutParams
            // A view without layout params gets new ones only if it is the ad view (RelativeLayout
            // params) or one of the two container types (LinearLayout params). Any other view
            // without params is left unchanged.
            if (params == null && vt is VisxAdView) {
                params = RelativeLayout.LayoutParams(width, height)
            } else if (params == null && (vt is VisxAdViewContainer || vt is VisxContainerWrapperView)) {
                params = LinearLayout.LayoutParams(width, height)
            } else if (params != null) {
                params.width = width
                params.height = height
            }
            params?.let {
                vt.layoutParams = it
            }
        }
    }
}
