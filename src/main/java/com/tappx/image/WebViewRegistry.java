/*
 * Static, synchronized set of web views backed by a WeakHashMap, so an entry drops out once its
 * view is garbage collected, even without unregister.
 */
package com.tappx.image;

import android.webkit.WebView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The ad web views in use, held weakly; a view leaves when it is destroyed.
 */
public final class WebViewRegistry {
    /**
     * Raw types: the set accepts any object, though register only adds WebViews.
     */
    private static final Set views = Collections.newSetFromMap(new WeakHashMap());

    private WebViewRegistry() {
    }

    public static synchronized void register(WebView view) {
        views.add(view);
    }

    public static synchronized void unregister(WebView view) {
        views.remove(view);
    }
}
