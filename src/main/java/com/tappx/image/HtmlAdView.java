/*
 * Every navigation passes through the WebViewClient into handle. URLs that TappxUrlHandler accepts
 * go to the callback; any other URL loads in the view, unless a touch click was seen first, in
 * which case it opens through IntentLauncher. The clicked flag links onTouchEvent to handle, and
 * one navigation uses it up.
 */
package com.tappx.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view of an HTML ad. The ad reports its state through tappx:// URLs, which never load: they
 * go to the UrlCallback through TappxUrlHandler. Another link the page goes to after a click (its
 * touches go to a ClickDetector) opens outside the ad, and the UrlCallback hears onOpen.
 */
public class HtmlAdView extends BaseWebView {

    public interface UrlCallback {
        void onNoFill();

        void onLoadFinished();

        void onOpen();
    }

    private final TappxUrlHandler urlHandler = new TappxUrlHandler();
    private final ClickDetector clickDetector = new ClickDetector();
    private UrlCallback urlCallback;
    /**
     * Set by the ClickDetector on touch and cleared when a navigation uses it; a page redirect
     * without a click stays in the view.
     */
    private boolean clicked;

    public HtmlAdView(Context context) {
        super(context);
        clickDetector.setListener(() -> clicked = true);
        // Both overloads are overridden, the WebResourceRequest one for newer Android and the
        // String one for older releases, and both route to handle.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handle(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handle(url);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every touch first; super still handles it, so the page keeps receiving
        // touches.
        clickDetector.handleTouch(event);
        return super.onTouchEvent(event);
    }

    public void setUrlCallback(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
    }

    private boolean handle(String url) {
        UrlCallback callback = urlCallback;
        if (callback == null) {
            // Without a callback a tappx:// URL is still kept from loading.
            return "tappx".equalsIgnoreCase(android.net.Uri.parse(url).getScheme());
        }
        // A URL the handler consumes returns true, so the web view never loads it.
        if (urlHandler.handleUrl(url, callback)) {
            return true;
        }
        if (!clicked) {
            // With no click behind it, false lets the web view load the URL in place.
            return false;
        }
        // Cleared before opening, so one click opens at most one URL.
        clicked = false;
        new IntentLauncher().openUrl(getContext(), url);
        callback.onOpen();
        // true stops the page from loading the URL as well.
        return true;
    }
}
