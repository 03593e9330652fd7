/*
 * Bundles what an HTML ad session measures. Only createHtmlAdSessionContext builds one: it throws
 * IllegalArgumentException for a null partner or web view, and passes the content URL and custom
 * reference data through as given, null included.
 */
package com.iab.omid.library.yoc.adsession;

import android.webkit.WebView;

/**
 * What a session measures: an HTML ad in a web view, for a partner.
 */
public final class AdSessionContext {
    public final Partner partner;
    public final WebView webView;
    public final String contentUrl;
    public final String customReferenceData;

    /**
     * Private, so every instance has passed the factory's null checks on partner and web view.
     */
    private AdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        this.partner = partner;
        this.webView = webView;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        if (partner == null) {
            throw new IllegalArgumentException("Partner is null");
        }
        if (webView == null) {
            throw new IllegalArgumentException("WebView is null");
        }
        return new AdSessionContext(partner, webView, contentUrl, customReferenceData);
    }
}
