/*
 * onCreate builds a black root holding a controller's web view and a corner button, schedules the
 * button, then loads JAVASCRIPT. Listener turns clicks into browser intents, and closes or render
 * failures into finish. onDestroy cancels the pending button timer and destroys the controller
 * before broadcasting the end. So every exit sends that broadcast: close button, back, bridge
 * close or failure.
 */
package com.melnoto.sdk.internal.adformats.fullscreen

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.ClickListener
import app.ui2.ReadyCallback
import com.melnoto.sdk.mraid.MraidController

/**
 * Shows a fullscreen ad's markup ([JAVASCRIPT]) until the user closes it. The close button comes
 * after "Close_button_delay" seconds; with "Force_native_close_button" it is drawn, else it is a
 * bare tap area at the corner and the creative draws its own. Clicks and the end are broadcast to
 * the app ("MRAID_AD_CLICKED", "MRAID_FULLSCREEN_ACTIVITY_FINISH").
 */
class RTBFullscreenActivity : Activity() {
    private val handler = Handler(Looper.getMainLooper())
    private var controller: MraidController? = null
    lateinit var closeButton: TextView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val listener = Listener()
        val controller = MraidController(this, listener, listener)
        this.controller = controller
        root.addView(controller.webView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        // 48 dp in pixels, for example 96 at a density of 2.0; toInt truncates.
        val size = (48 * resources.displayMetrics.density).toInt()
        closeButton = TextView(this).apply {
            gravity = Gravity.CENTER
            contentDescription = "close"
            if (intent.getBooleanExtra("Force_native_close_button", false)) {
                text = "\u2715"
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.argb(128, 0, 0, 0))
            }
            visibility = View.GONE
            setOnClickListener { finish() }
        }
        root.addView(closeButton, FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END))
        setContentView(root)

        // Delay seconds become milliseconds. With no extra the delay is 0, so the button appears
        // on the next pass of the main loop.
        handler.postDelayed({ closeButton.visibility = View.VISIBLE }, intent.getIntExtra("Close_button_delay", 0) * 1000L)
        // A null or blank JAVASCRIPT fails inside load, which reaches onRenderFailed and finishes
        // the activity at once.
        controller.load(JAVASCRIPT)
    }

    override fun onDestroy() {
        // Drops the pending visibility change so it cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        controller?.destroy()
        controller = null
        super.onDestroy()
        // setPackage limits delivery to this app's own receivers.
        sendBroadcast(Intent("MRAID_FULLSCREEN_ACTIVITY_FINISH").setPackage(packageName))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes the ad only once its close button is there.
        if (closeButton.visibility == View.VISIBLE) super.onBackPressed()
    }

    private inner class Listener : ClickListener, ReadyCallback {
        override fun openUrl(url: String?) {
            // An invalid URL is neither counted nor opened.
            if (!URLUtil.isValidUrl(url)) return
            // Broadcast before starting the browser, so the click counts whether or not
            // startActivity succeeds.
            sendBroadcast(Intent("MRAID_AD_CLICKED").setPackage(packageName))
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: android.content.ActivityNotFoundException) {
                // Nothing opens the URL; the click is still counted.
            }
        }

        override fun onClosed() = finish()
        override fun onRenderFailed() = finish()
        override fun onReady() = Unit
        override fun onShown() = Unit
        override fun onHidden() = Unit
        override fun onPaused() = Unit
        override fun onDestroyed() = Unit
    }

    /**
     * JAVASCRIPT is read on each onCreate and never cleared here, so a later start shows the same
     * markup unless it is replaced.
     */
    companion object {
        /**
         * Markup of the ad the next start shows.
         */
        @JvmStatic
        var JAVASCRIPT: String? = null
    }
}
