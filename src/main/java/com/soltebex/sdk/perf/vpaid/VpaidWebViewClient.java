/*
 * Handles the VPAID player WebView's navigation. Once the local player page finishes loading, it
 * starts playback, and every other navigation is handed to the listener as a click URL instead of
 * loading. The remaining overrides do nothing.
 */
package com.soltebex.sdk.perf.vpaid;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VpaidWebViewClient extends WebViewClient {
    private VpaidAdListener listener;

    public VpaidWebViewClient(VpaidAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // start playback once the local player page is loaded
        if (url.endsWith("www/vpaid_player.html")) {
            view.loadUrl("javascript:play()");
        }
    }

    @Override
    public void onReceivedHttpError(
            WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // Returning true keeps the WebView on the player page while the URL goes to the listener
        // as a click. This overload is the one called from Lollipop on.
        listener.onClickUrl(request.getUrl().toString());
        return true;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Gives the same handling on older platforms, which call the string-based overload.
        listener.onClickUrl(url);
        return true;
    }
}
