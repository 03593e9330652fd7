/*
 * Thin wrappers over WebViewCompat's web message listener calls: one removes the listener
 * registered under a name on a WebView, the other registers one.
 */
package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.webkit.WebViewCompat;

import java.util.Set;

public class WebViewScriptInjector {

    /**
     * Hands both to WebViewCompat.removeWebMessageListener, which drops the listener registered
     * under that name.
     */
    public void injectScript(@NonNull WebView webView, @NonNull String script) {
        WebViewCompat.removeWebMessageListener(webView, script);
    }

    public void injectScriptWithResult(@NonNull WebView script, @NonNull String url, @NonNull Set<String> values, @NonNull WebViewCompat.WebMessageListener bridge) {
        // Registers bridge as the JavaScript object named url, reachable only from origins that
        // match the rules in values.
        WebViewCompat.addWebMessageListener(script, url, values, bridge);
    }

}
