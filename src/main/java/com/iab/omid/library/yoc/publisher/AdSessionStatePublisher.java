/*
 * Keeps the web view weakly, so a session never keeps it alive.
 */
package com.iab.omid.library.yoc.publisher;

import android.view.View;
import android.webkit.WebView;

import com.iab.omid.library.yoc.weakreference.WeakViewReference;

/**
 * Holds the web view that receives a session's state calls (foreground, volume, last activity).
 */
public class AdSessionStatePublisher {
    public WeakViewReference webViewReference;

    public AdSessionStatePublisher(WebView webView) {
        webViewReference = new WeakViewReference(webView);
    }

    public WebView getWebView() {
        View view = webViewReference.get();
        // Yields null once the view is collected, or if the public reference was replaced with a
        // view that is not a WebView.
        return view instanceof WebView ? (WebView) view : null;
    }
}
