package com.soltebex.sdk.perf.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltebex.sdk.perf.viewability.ViewabilityConfig;

/**
 * The web view of an HTML ad: it tells the listener when the page has loaded, what the page logs
 * and which links the user opened (a navigation after a touch is a click; the link is not loaded
 * here). The viewability config hears when the view is ready and released.
 */
@SuppressLint("ViewConstructor")
public class AdWebView extends com.soltebex.sdk.perf.base.AdWebView {

    public interface AdWebViewListener {
        void onPageReady();

        void onLog(String message);

        void onUrlClicked(String url);
    }

    private final AdWebViewListener listener;
    private final ViewabilityConfig viewability;
    private boolean pageReady;

    /**
     * @param mraidEnabled the page may use MRAID's "mraid://" calls, which are then not clicks
     */
    public AdWebView(Context context, AdWebViewListener listener, ViewabilityConfig viewability, final boolean mraidEnabled) {
        super(context);
        this.listener = listener;
        this.viewability = viewability;
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (mraidEnabled && url.startsWith("mraid://")) {
                    return true;
                }
                if (isTouched() && AdWebView.this.listener != null) {
                    AdWebView.this.listener.onUrlClicked(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageReady) {
                    return;
                }
                pageReady = true;
                if (AdWebView.this.viewability != null) {
                    AdWebView.this.viewability.onViewReady(AdWebView.this);
                }
                if (AdWebView.this.listener != null) {
                    AdWebView.this.listener.onPageReady();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                if (AdWebView.this.listener != null) {
                    AdWebView.this.listener.onLog(message.message());
                }
                return true;
            }
        });
    }

    @Override
    public void destroy() {
        if (viewability != null) {
            viewability.onViewReleased(this);
        }
        super.destroy();
    }
}
