/*
 * A Robolectric shadow for WebView whose loadDataWithBaseURL fires the client's successful
 * page-load callbacks and then records the load as ShadowWebView does.
 */
package com.soltebex;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * A web view whose pages load: after loadDataWithBaseURL its client hears the page finished, as a
 * browser engine would tell it.
 */
@Implements(WebView.class)
public class PageLoadingWebView extends ShadowWebView {

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // The callbacks run before super records the load, so the client hears of the finished
        // page during the call itself.
        performSuccessfulPageLoadClientCallbacks();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
