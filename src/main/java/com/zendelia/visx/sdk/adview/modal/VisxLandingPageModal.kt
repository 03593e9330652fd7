/*
 * Shows a URL in a WebView that this activity owns and keeps navigation inside it. Back steps
 * through the page history before it closes the activity, and the WebView is released on destroy.
 */
package com.zendelia.visx.sdk.adview.modal

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Opens an ad's landing page (the "url_key" extra) inside the app.
 */
class VisxLandingPageModal : Activity() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url_key")
        // A missing or empty URL closes the activity before any WebView is made, so webView stays
        // null.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        // Without a client, link clicks would be handed to an outside browser; the default
        // WebViewClient loads them in this view.
        view.webViewClient = WebViewClient()
        view.loadUrl(url)
        setContentView(view)
        webView = view
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) {
            view.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Null-safe, because an activity that finished early never made a WebView.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
