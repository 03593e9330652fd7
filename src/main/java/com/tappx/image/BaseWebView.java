/*
 * A WebView base class that installs, at construction, a chrome client that never returns a null
 * default video poster. When the platform supplies none, the client returns a blank 64x64 ARGB
 * bitmap instead.
 */
package com.tappx.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public abstract class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
        initChromeClient();
    }

    private void initChromeClient() {
        setWebChromeClient(new VideoPosterChromeClient());
    }

    private static class VideoPosterChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap poster = super.getDefaultVideoPoster();
            if (poster == null) {
                // A newly created bitmap is fully transparent.
                poster = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            }
            return poster;
        }
    }
}
