package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Set;

public class WebViewScriptInjector {

    /**
     * Runs the given script in the WebView by handing both to l3.h_2.h.
     */
    public void injectScript(@NonNull WebView webView, @NonNull String script) {
        l3.h_2.h(webView, script);
    }

    public void injectScriptWithResult(@NonNull WebView script, @NonNull String url, @NonNull Set<String> values, @NonNull l3.h_2.b_2 bridge) {
        l3.h_2.a(script, url, values, bridge);
    }

}
