/*
 * Holds a web view and a URL in public final fields that are set once, and on run hands the URL to
 * loadUrl unchanged.
 */
package webview;

import android.webkit.WebView;

/**
 * Loads one URL (a javascript: command) into a web view; posted to the web view's own thread.
 */
public final class WebViewLoadTask implements Runnable {
    public final WebView webView;
    public final String url;

    public WebViewLoadTask(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
