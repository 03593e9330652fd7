/*
 * Runnable that passes the stored WebView and script to session.c when run, so the call can be
 * handed to a thread or queue for later.
 */
package com.zalnenor.android.min;

import android.webkit.WebView;

public final class OmidSessionStarter implements Runnable {

    public final com.iab.omid.library.feedad.internal.h_2 session;
    public final WebView webView;
    public final String script;

    public OmidSessionStarter(com.iab.omid.library.feedad.internal.h_2 session, WebView webView, String script) {
        this.session = session;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public final void run() {
        session.c(webView, script);
    }
}
