/*
 * Takes an interstitial container out of AdManager.interstitialContainers by ad unit id, shows it
 * full screen, and destroys it when the activity is destroyed. onCreate and onDestroy share it
 * through the container field.
 */
package com.zendelia.visx.sdk.adview.modal

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import visx.manager.AdManager

/**
 * Shows an interstitial: the ad container stored under the "ad_unit_id_key" extra, full screen
 * on the "color_key" background. A container is shown once (the entry is taken out); leaving
 * destroys the ad.
 */
class VisxInterstitialActivity : Activity() {
    private var adUnitId: String = ""
    private var container: VisxAdViewContainer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adUnitId = intent.getStringExtra("ad_unit_id_key") ?: ""
        // A second launch for the same id finds no entry, because remove() already took it, and
        // closes without showing anything.
        val adContainer = AdManager.interstitialContainers.remove(adUnitId)
        if (adContainer == null) {
            finish()
            return
        }
        (adContainer.parent as? ViewGroup)?.removeView(adContainer)
        // The container was detached from any earlier parent just above, since a view may have
        // only one parent.
        val root = FrameLayout(this)
        // A missing color extra gives 0, which is a fully transparent background.
        root.setBackgroundColor(intent.getIntExtra("color_key", 0))
        root.addView(adContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)
        container = adContainer
    }

    override fun onDestroy() {
        container?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            // Runs after the view has left the root, and only once, because container is cleared
            // right after.
            it.destroy()
        }
        container = null
        super.onDestroy()
    }

    companion object {
        const val TAG = "VisxInterstitialActivity"
    }
}
