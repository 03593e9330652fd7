/*
 * Borrows an ad container from AdManager.containerRegistry for the life of one activity. start()
 * passes the ad unit id as an extra. onCreate takes the container out of the registry, saves its
 * old parent, child index and layout params in fields, and moves it into a full-screen
 * FrameLayout. onDestroy reads those fields back to put the container where it was, and then calls
 * closeExpandedAd.
 */
package com.zendelia.visx.sdk.adview.modal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import visx.manager.AdManager

/**
 * Shows an expanded ad full screen: the container registered under the ad unit id is moved here
 * and, when the user leaves, put back where it was and told that the expanded ad closed.
 */
class VisxExpandAdModalActivity : Activity() {
    private var container: VisxAdViewContainer? = null
    /**
     * Stays null when the container had no parent at start; onDestroy then only detaches it and
     * does not put it back anywhere.
     */
    private var originalParent: ViewGroup? = null
    private var originalIndex = 0
    private var originalParams: ViewGroup.LayoutParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // remove() takes the entry out, so a second start for the same id finds nothing and
        // finishes at once; a missing extra still does a lookup and normally finds nothing.
        val adContainer = AdManager.containerRegistry.remove(intent.getStringExtra(AD_UNIT_ID_KEY) ?: "")
        if (adContainer == null) {
            finish()
            return
        }
        val parent = adContainer.parent as? ViewGroup
        if (parent != null) {
            originalParent = parent
            originalIndex = parent.indexOfChild(adContainer)
            originalParams = adContainer.layoutParams
            // A view can have only one parent, so it must leave the old one before root.addView
            // below.
            parent.removeView(adContainer)
        }
        val root = FrameLayout(this)
        root.addView(adContainer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(root)
        container = adContainer
    }

    override fun onDestroy() {
        // Detaching from this activity's root first lets the old parent accept the view again.
        container?.let { adContainer ->
            (adContainer.parent as? ViewGroup)?.removeView(adContainer)
            originalParent?.let { parent ->
                val params = originalParams
                // The saved params restore the old layout; without them addView gives the view the
                // parent's default params.
                if (params != null) parent.addView(adContainer, originalIndex, params) else parent.addView(adContainer, originalIndex)
            }
            adContainer.closeExpandedAd()
        }
        container = null
        super.onDestroy()
    }

    companion object {
        private const val AD_UNIT_ID_KEY = "ad_unit_id_key"

        @JvmStatic
        fun start(context: Context, adUnitId: String) {
            val intent = Intent(context, VisxExpandAdModalActivity::class.java)
            intent.putExtra(AD_UNIT_ID_KEY, adUnitId)
            // Needed because context may not be an activity, and starting an activity from any
            // other context requires a new task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
