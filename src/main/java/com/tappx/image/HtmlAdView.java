package com.tappx.image;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view of an HTML ad. The ad reports its state through tappx:// URLs, which never load: they
 * go to the UrlCallback through TappxUrlHandler.
 */
public class HtmlAdView extends BaseWebView {

    public interface UrlCallback {
        void onNoFill();

        void onLoadFinished();
    }

    private final TappxUrlHandler urlHandler = new TappxUrlHandler();
    private UrlCallback urlCallback;

    public HtmlAdView(Context context) {
        super(context);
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

    public void setUrlCallback(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
    }

    private boolean handle(String url) {
        UrlCallback callback = urlCallback;
        if (callback == null) {
            // Without a callback a tappx:// URL is still kept from loading.
            return "tappx".equalsIgnoreCase(android.net.Uri.parse(url).getScheme());
        }
        return urlHandler.handleUrl(url, callback);
    }
}
