/*
 * A transparent RelativeLayout that wraps a centered close-icon ImageButton, which starts
 * invisible. updateLayout sizes the region from scale and pins it to the top-right of the sibling
 * whose id is anchorId, so set both fields before calling it. setCloseButtonVisible(true) makes
 * the region and the button visible and raises the region above its siblings. A click listener set
 * on the region is also set on the button. The companion builds a separate plain Button with the
 * same icon for a WebView.
 */
package com.zendelia.visx.sdk.mraid.close

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.zendelia.visx.sdk.R
import visx.manager.AdManager as VisxAdSDKManager

class CloseEventRegion(context: Context) : RelativeLayout(context) {

    var scale = 0f
    var anchorId = 0
    private val closeButton: ImageButton = ImageButton(context)

    init {
        setupViews()
    }

    fun updateLayout() {
        // set proper layout params
        val dpAsPx = (scale * 24).toInt()
        // For example, scale 2.0 gives a 48 by 48 pixel region, while a scale left at 0 gives a
        // zero-size region.
        val layoutParams = LayoutParams(dpAsPx, dpAsPx)
        layoutParams.addRule(ALIGN_RIGHT, anchorId)
        layoutParams.addRule(ALIGN_TOP, anchorId)
        setLayoutParams(layoutParams)
    }

    /**
     * Initialize view
     */
    fun setupViews() {
        closeButton.setBackgroundColor(Color.TRANSPARENT)
        setBackgroundColor(Color.TRANSPARENT)
        closeButton.setImageResource(R.drawable.ic_grey_close)
        closeButton.visibility = INVISIBLE
        val translationButtonLayout = LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // -1 is RelativeLayout.TRUE, the value that turns on a rule that takes no anchor.
        translationButtonLayout.addRule(CENTER_IN_PARENT, -1)
        closeButton.layoutParams = translationButtonLayout
        addView(closeButton)
    }

    /**
     * Make the close region visible.
     *
     * @param visible [true] make visible
     */
    fun setCloseButtonVisible(visible: Boolean) {
        if (visible) {
            setCloseRegionActive(true)
            closeButton.visibility = VISIBLE
            // bring to the front
            bringToFront()
        } else {
            // Only the button is hidden and the region keeps its visibility;
            // setCloseRegionActive(false) removes the region from layout.
            closeButton.visibility = INVISIBLE
        }
    }

    fun setCloseRegionActive(active: Boolean) {
        visibility = if (active) VISIBLE else GONE
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        // The button handles its own taps, so it needs the same listener for taps on the icon to
        // reach l.
        closeButton.setOnClickListener(l)
    }

    companion object {
        fun createCloseButton(
            manager: VisxAdSDKManager,
            webView: WebView?
        ): Button {
            val button = Button(manager.context)
            button.text = ""
            button.background = manager.context.getDrawable(R.drawable.ic_grey_close)
            if (webView != null) {
                // The ALIGN rules only take effect inside a RelativeLayout, so other parents leave
                // the button with no layout params.
                if (webView.parent is RelativeLayout) {
                    val dpAsPx = (manager.density * 24).toInt()
                    val params = LayoutParams(dpAsPx, dpAsPx)
                    val id = webView.id
                    params.addRule(ALIGN_TOP, id)
                    params.addRule(ALIGN_RIGHT, id)
                    button.layoutParams = params
                }
            }
            return button
        }
    }
}
