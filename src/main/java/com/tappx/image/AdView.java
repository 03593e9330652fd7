/*
 * Each loadContent call takes the unit's markup from the memory cache, builds a new HtmlAdView,
 * wires its callbacks to the listener and loads the markup against the base URL. If the markup is
 * missing, the load fails at once and no web view is created. destroy releases the view and clears
 * the field, so a second destroy does nothing.
 */
package com.tappx.image;

import android.content.Context;
import android.view.View;

/**
 * Shows an ad unit's markup, taken from the memory cache, in the HTML ad view, and tells its
 * listener what the ad reports: tappx://loadFinished is loaded, tappx://noFillAd a failed load, a
 * link opened after a click is an open.
 */
public class AdView {
    public interface AdViewListener {
        void onLoaded(View view);

        void onResize(boolean status);

        void onFailedToLoad();

        void onOpen();

        void onExpand();

        void onClose();
    }

    private final Context context;
    private AdViewListener listener;
    private HtmlAdView webView;

    public AdView(Context context) {
        this.context = context;
    }

    /**
     * Must be called before loadContent: every path there calls the listener without a null check.
     */
    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void loadContent(AdFormat format, String adUnitId, String baseUrl) {
        String markup = ServiceLocator.getInstance(context).getMemoryCache().take(adUnitId);
        if (markup == null) {
            listener.onFailedToLoad();
            return;
        }
        webView = new HtmlAdView(context);
        webView.setUrlCallback(new HtmlAdView.UrlCallback() {
            @Override
            public void onNoFill() {
                listener.onFailedToLoad();
            }

            @Override
            public void onLoadFinished() {
                // Hands the loaded web view itself to the listener.
                listener.onLoaded(webView);
            }

            @Override
            public void onOpen() {
                listener.onOpen();
            }
        });
        // The base URL sets the origin that relative links in the markup resolve against. The
        // history URL is left null.
        webView.loadDataWithBaseURL(baseUrl, markup, "text/html", "UTF-8", null);
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
