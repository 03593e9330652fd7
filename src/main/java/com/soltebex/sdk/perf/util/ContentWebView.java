/*
 * A hidden web view that runs an ad's impression markup, so trackers written as scripts or pixels
 * fire as if in a browser.
 */
package com.soltebex.sdk.perf.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltebex.sdk.perf.request.MNGRequestAdResponse;

/**
 * Off-screen WebView that runs an ad's impression markup (script trackers that must run in a
 * browser) once the impression is counted.
 */
public class ContentWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public ContentWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, the markup's redirects and navigations load in this view
        // instead of being handed to an external browser.
        setWebViewClient(new WebViewClient());
    }

    /**
     * Loads the response's impression markup; a response without any loads nothing.
     */
    public void render(MNGRequestAdResponse response) {
        // A null response or empty markup loads nothing.
        String markup = response == null ? null : response.getImpressionMarkup();
        if (markup != null && !markup.isEmpty()) {
            // The response's base URL lets relative URLs in the markup resolve against the ad's
            // server.
            loadDataWithBaseURL(response.getBaseUrl(), markup, "text/html", "UTF-8", null);
        }
    }
}
