/*
 * Loads an HTML ad in two steps: showAd fetches the markup at the media URL on a background task,
 * and the fetch callback hands the result to loadHtml, which loads it with a base URL built from
 * origin. Fetch errors go to onErrorListener when one is set. urlLoader and webViewCleaner are the
 * state that startLoading tears down before it destroys the view.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

/**
 * WebView that fetches the ad's HTML in the background and loads it with a base URL built from the
 * origin.
 */
public final class HtmlAdWebView extends AdWebView {

    public boolean loading = false;
    public HtmlFetcher urlLoader;
    public VideoPlayer webViewCleaner;

    public HtmlAdWebView(
            final Context context, NativeAdContext response,
            Consumer<Boolean> errorListener, Runnable failureHandler) {
        super(context, response, errorListener);
        // Installed in the constructor, so every page loaded into this view, including the fetched
        // HTML, goes through this client.
        setWebViewClient(new AdWebViewClient(HtmlAdWebView.this, response, errorListener, failureHandler));
    }

    @Override
    public final void showAd(AdTagInfo mediaFile) {
        String url = mediaFile.getUri().toString();
        HtmlAdWebView webView = HtmlAdWebView.this;
        // The loader is kept in urlLoader so startLoading can cancel it, and its success callback
        // captures url so loadHtml can fall back to it.
        this.urlLoader = new HtmlFetcher(host, webView::reportError,
                result -> webView.loadHtml(url, result));
        // Runs on the shared thread pool, so several loaders can run at once instead of queuing
        // behind other AsyncTasks.
        urlLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private void reportError(Exception error) {
        Consumer<Exception> onErrorListener = HtmlAdWebView.this.onErrorListener;
        // With no listener set, the error is dropped.
        if (onErrorListener !=null) {
            onErrorListener.accept(error);
        }
    }

    private void loadHtml(String url, HtmlFetcher.Content result) {
        Uri baseUrl;
        // If origin cannot be parsed, the base URL comes from the media URL instead.
        try {
            baseUrl = Uri.parse(origin);
        } catch (Exception e) {
            baseUrl = Uri.parse(url);
        }
        String base = baseUrl.getScheme() + "://" + baseUrl.getHost();
        // The final null is the history URL.
        loadDataWithBaseURL(base, result.content, result.mimeType, result.charset, null);
    }

    @Override
    public final void startLoading() {
        // The loader is cancelled without interrupting it, and the view is then destroyed, so this
        // instance cannot be reused.
        AsyncTask task = urlLoader;
        if (task !=null) {
            task.cancel(false);
        }
        VideoPlayer cleaner = HtmlAdWebView.this.webViewCleaner;
        if (cleaner !=null) {
            cleaner.stop();
        }
        destroy();
    }
}
