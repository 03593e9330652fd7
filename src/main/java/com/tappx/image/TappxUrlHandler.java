package com.tappx.image;

import android.net.Uri;

/**
 * Handles Tappx specific URL schemes used by HTML ads to report state.
 * <p>
 * Supported schemes:
 * <ul>
 *     <li>{@code tappx://noFillAd} – the ad has no fill and should fail.</li>
 *     <li>{@code tappx://loadFinished} – the ad finished loading its content.</li>
 * </ul>
 */
public class TappxUrlHandler {
    /**
     * Returns true for every tappx-scheme URL, including unknown hosts, so those are consumed
     * without any callback firing; any other scheme returns false.
     */
    public boolean handleUrl(String url, HtmlAdView.UrlCallback urlCallback) {
        Uri uri = Uri.parse(url);
        final String TAPPX_SCHEME = "tappx";
        if (!TAPPX_SCHEME.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }

        String host = uri.getHost();
        if ("noFillAd".equalsIgnoreCase(host)) {
            urlCallback.onNoFill();
        } else if ("loadFinished".equalsIgnoreCase(host)) {
            urlCallback.onLoadFinished();
        }
        return true;
    }
}
