/*
 * A single static step prepares an ad web view: it enables JavaScript and DOM storage, then adds
 * the view to WebViewRegistry.
 */
package com.tappx.image;

import android.annotation.SuppressLint;
import android.webkit.WebView;

/**
 * Sets up an ad web view: the markup's scripts and storage run, and the view is registered with
 * the {@link WebViewRegistry} until it is destroyed.
 */
public final class WebViewConfigurator {
    private WebViewConfigurator() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configure(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Calling configure twice on one view leaves a single registry entry, since the registry
        // is a set.
        WebViewRegistry.register(webView);
    }
}
