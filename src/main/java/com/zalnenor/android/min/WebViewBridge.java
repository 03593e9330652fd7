/*
 * Calls JavaScript functions on the FAVPAID object in a WebView, through either a javascript: URL
 * or evaluateJavascript.
 */
package com.zalnenor.android.min;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class WebViewBridge {
    public final WebView webView;

    public WebViewBridge(WebView view) {
        this.webView = view;
    }

    public final void executeScript(int transform, String function, Object... params) {
        // Integers are passed bare, and every other argument is wrapped in double quotes as it is.
        // For example, executeScript(2, "load", "a", 5) runs FAVPAID.load("a",5);.
        String js = String.format("%s.%s(%s);", "FAVPAID", function, TextUtils.join(",", CollectionMapper.of(Arrays.asList(params)).map(s -> {
            return s instanceof Integer ? "" + s : String.format("\"%s\"", s.toString());
        }).items));
        // transform 1 uses loadUrl. Any other value uses evaluateJavascript with no result
        // callback.
        if (transform == 1) {
            this.webView.loadUrl("javascript:" + js);
        } else {
            this.webView.evaluateJavascript(js, null);
        }
    }

    public final void loadEncodedData(String format, int id, String data) {
        // Base64 flag 2 is NO_WRAP, so the encoded data has no line breaks and fits in one quoted
        // argument.
        executeScript(2, "load",
                format,
                StringConcat.concat("fab64:", Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), 2)),
                Integer.valueOf(id));
    }
}
