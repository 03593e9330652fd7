/*
 * The init block wires up touches, navigation and page callbacks, and load prepends the bridge
 * script to the markup. Three flags keep the callbacks consistent. loaded and failed make ready
 * and shown fire at most once, and never after a failure; render failure also fires at most once.
 * touched is set on a finished tap and used up by takeTouch, so each tap allows one click.
 */
package com.melnoto.sdk.mraid

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.logging.Logger
import app.ui.ClickListener
import app.ui2.ReadyCallback
import app.ui2.ScrollGestureListener
import app.ui2.SdkWebChromeClient

/**
 * Renders an ad's HTML markup in a WebView with a small MRAID bridge: `mraid.open(url)` and links
 * that follow the user's touch are clicks, `mraid.close()` closes the ad. The web view's touches
 * go through a [ScrollGestureListener], which takes the scrolls.
 */
@SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
class MraidController(
    context: Context,
    private val clickListener: ClickListener,
    private val readyCallback: ReadyCallback
) {
    val webView = WebView(context)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var loaded = false
    private var failed = false
    private var touched = false

    init {
        webView.settings.javaScriptEnabled = true
        val gestures = GestureDetector(context, ScrollGestureListener())
        // Returning the detector's result means touches it consumes never reach the web view's own
        // handling.
        webView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) touched = true
            gestures.onTouchEvent(event)
        }
        webView.webChromeClient = SdkWebChromeClient(this)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Once the ad is shown, a navigation after the user's touch is a click; one the
                // page makes by itself stays in the ad.
                if (!loaded || !takeTouch()) return false
                clickListener.openUrl(request.url.toString())
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // Later page finishes, such as after an in-ad navigation, and finishes after a
                // failure are ignored.
                if (loaded || failed) return
                loaded = true
                readyCallback.onReady()
                clickListener.onShown()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Subresource errors and errors after the first load are ignored; only a failed
                // main page before loading counts.
                if (request.isForMainFrame && !loaded) fail()
            }
        }
        // The name matches the object the injected script calls through $BRIDGE_NAME.
        webView.addJavascriptInterface(Bridge(), BRIDGE_NAME)
    }

    /**
     * Renders [markup]; empty markup fails at once.
     */
    fun load(markup: String?) {
        if (markup.isNullOrBlank()) {
            fail()
            return
        }
        // The script comes first, so window.mraid exists before any ad script runs; relative URLs
        // in the markup resolve against BASE_URL.
        webView.loadDataWithBaseURL(BASE_URL, MRAID_SCRIPT + markup, "text/html", "UTF-8", null)
    }

    fun pause() {
        webView.onPause()
        clickListener.onPaused()
        readyCallback.onPaused()
    }

    fun destroy() {
        webView.destroy()
        clickListener.onDestroyed()
        readyCallback.onDestroyed()
    }

    /**
     * Whether the user touched the ad since the last click; the touch is used up.
     */
    private fun takeTouch(): Boolean {
        // A second click without a new tap finds false.
        val wasTouched = touched
        touched = false
        return wasTouched
    }

    private fun fail() {
        // Repeated failures are reported only once.
        if (failed) return
        failed = true
        readyCallback.onRenderFailed()
    }

    private inner class Bridge {
        @JavascriptInterface
        fun open(url: String?) {
            // JavascriptInterface methods run off the main thread, so the work is posted. Without
            // a pending tap the call is dropped.
            mainHandler.post { if (takeTouch()) clickListener.openUrl(url) }
        }

        @JavascriptInterface
        fun close() {
            // Both listeners hear the close, on the main thread.
            mainHandler.post {
                clickListener.onClosed()
                readyCallback.onClosed()
            }
        }
    }

    companion object {
        private const val BRIDGE_NAME = "mraidBridge"
        private const val BASE_URL = "https://localhost/"
        /**
         * A stub API: fixed version and state, always viewable, and listener calls ignored. Only
         * open and close reach native code.
         */
        private const val MRAID_SCRIPT = "<script>window.mraid={" +
            "getVersion:function(){return '2.0';}," +
            "getState:function(){return 'default';}," +
            "isViewable:function(){return true;}," +
            "addEventListener:function(){},removeEventListener:function(){}," +
            "open:function(u){$BRIDGE_NAME.open(u);}," +
            "close:function(){$BRIDGE_NAME.close();}};</script>"

        /**
         * The SDK's log level (android.util.Log levels).
         */
        val logLevel: Int get() = Logger.logLevel
    }
}
