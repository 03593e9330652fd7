/*
 * Bridges WebView callbacks to the owning view. A finished page marks the owner as loaded and
 * hands a new VideoProgressTimer to its load listener. Load errors become IOExceptions for the
 * error listener, and link navigations after loading open in an external activity.
 */
package com.zalnenor.android.min;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;

public final class AdWebViewClient extends WebViewClient {
    public final NativeAdContext host;
    public final HtmlAdWebView owner;
    public final Consumer errorListener;
    public final Runnable clickOutListener;
    public final int requestId;

    public AdWebViewClient(final HtmlAdWebView owner, final NativeAdContext host, final Consumer errorListener, final Runnable onClickOutListener) {
        this.owner = owner;
        this.host = host;
        this.errorListener = errorListener;
        this.requestId = 77;
        this.clickOutListener = onClickOutListener;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        // Set before the listener runs; from here on, shouldOverrideUrlLoading sends navigations
        // out of the WebView.
        owner.loading = true;

        if (owner.onLoadedListener != null) {
            owner.webViewCleaner = new VideoProgressTimer(host, errorListener, requestId, clickOutListener);
            owner.onLoadedListener.accept(owner.webViewCleaner);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (owner.onErrorListener != null) {
            // The message joins description and code, e.g. "timeout: -8".
            owner.onErrorListener.accept(new IOException(description + ": " + errorCode));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Navigations before the page has finished stay inside the WebView. If starting the
        // activity throws, the error is dropped and returning false lets the WebView load the URL
        // itself, though the click-out listener has already run.
        if (owner.loading) {
            try {
                if (owner.onClickOutListener != null) {
                    owner.onClickOutListener.run();
                }

                owner.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            } catch (Exception ex) {
                // ignore
            }
        }

        return false;
    }
}
