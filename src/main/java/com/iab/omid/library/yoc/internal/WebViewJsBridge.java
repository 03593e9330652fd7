/*
 * Builds a javascript: URL that calls a method on window.omidBridge only if that object exists,
 * and loads it into a WebView. When called off the WebView's thread, the load is posted to that
 * thread. A null WebView only produces a debug log.
 */
package com.iab.omid.library.yoc.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.iab.omid.library.yoc.OmidConfig;
import webview.WebViewLoadTask;

public class WebViewJsBridge {
    public static final WebViewJsBridge instance = new WebViewJsBridge();
    static final String OMSDK_BRIDGE_OBJECT = "omidBridge";
    static final String JS_BRIDGE = "javascript: if(window." + OMSDK_BRIDGE_OBJECT + "!==undefined){" + OMSDK_BRIDGE_OBJECT + ".";

    public static void callJavascript(WebView webView, String method, Object... argv) {
        if (webView != null) {
            StringBuilder command = new StringBuilder(128);
            command.append(JS_BRIDGE).append(method).append("(");
            // Each argument is written followed by a comma. null becomes "", a String is quoted
            // unless it starts with {, and anything else uses toString. Example: setState with
            // foregrounded gives omidBridge.setState("foregrounded")}.
            if (argv.length > 0) {
                for (Object arg : argv) {
                    if (arg == null) {
                        command.append("\"\"");
                    } else if (arg instanceof String) {
                        String val = arg.toString();
                        if (!val.startsWith("{")) {
                            command.append('"').append(val).append('"');
                        } else {
                            command.append(val);
                        }
                    } else {
                        command.append(arg);
                    }
                    command.append(",");
                }
                // Drops the last comma; with no arguments this is skipped so the "(" stays.
                command.setLength(command.length() - 1);
            }
            // The brace closes the if block opened in JS_BRIDGE.
            command.append(")}");

            String commandStr = command.toString();
            // If the WebView is attached to a handler, and the handler is not the current thread
            // handler, post the loadUrl to that thread.
            Handler handler = webView.getHandler();
            // A call already on the WebView's looper loads directly. A WebView with no handler
            // (not attached) also loads on the caller's thread.
            if (handler != null && Looper.myLooper() != handler.getLooper()) {
                handler.post(new WebViewLoadTask(webView, commandStr));
            } else {
                webView.loadUrl(commandStr);
            }
        } else {
            String msg = "The WebView is null for ".concat(method);
            // The message is logged only when OmidConfig.debug is set.
            if (OmidConfig.debug && !TextUtils.isEmpty(msg)) {
                Log.i("OMIDLIB", msg);
            }
        }
    }

}
