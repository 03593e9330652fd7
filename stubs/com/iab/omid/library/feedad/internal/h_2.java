// Stand-in for the Open Measurement SDK (feedad build), outside code: its script injector as the
// FeedAd SDK's OmidSessionStarter calls it.
package com.iab.omid.library.feedad.internal;

import android.webkit.WebView;

/**
 * Runs a measurement script in a web view.
 */
public final class h_2 {

    public final void c(WebView webView, String script) {
        if (webView != null && script != null) {
            webView.evaluateJavascript(script, null);
        }
    }
}
