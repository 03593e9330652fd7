package com.soltebex.sdk.perf.thumbnail;

import android.content.Context;
import android.text.TextUtils;

/**
 * HTML pieces of the ad views: the thumbnail image an ad can carry, and putting it into an ad's
 * markup.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * An image element for the thumbnail at the URL, fitting the ad's width; empty without a URL.
     */
    public static String getThumbnail(Context context, String thumbnailUrl) {
        if (TextUtils.isEmpty(thumbnailUrl)) {
            return "";
        }
        return "<img src=\"" + TextUtils.htmlEncode(thumbnailUrl) + "\" style=\"display:block;width:100%;height:auto\"/>";
    }

    /**
     * The markup with the thumbnail at the start of its body (or before it all, without a body).
     */
    public static String injectThumbnail(String html, String thumbnail) {
        if (TextUtils.isEmpty(thumbnail)) {
            return html;
        }
        if (html == null) {
            return thumbnail;
        }
        int body = html.indexOf("<body");
        if (body >= 0) {
            int end = html.indexOf('>', body);
            if (end >= 0) {
                return html.substring(0, end + 1) + thumbnail + html.substring(end + 1);
            }
        }
        return thumbnail + html;
    }
}
