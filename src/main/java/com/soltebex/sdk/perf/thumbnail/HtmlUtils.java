/*
 * Static helpers for ad views: they build an image tag for a thumbnail URL, insert that tag into
 * ad markup just after the opening body tag, and size layout params from a response's dp
 * dimensions. getThumbnail's result fits injectThumbnail's thumbnail argument, and an empty result
 * makes injectThumbnail return the markup unchanged.
 */
package com.soltebex.sdk.perf.thumbnail;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdUtils;

/**
 * HTML pieces of the ad views: the thumbnail image an ad can carry, and putting it into an ad's
 * markup; and the layout of a thumbnail ad.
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
        // htmlEncode escapes quotes and ampersands, so a URL such as "a.jpg?x=1&y=2" is written as
        // "a.jpg?x=1&amp;y=2" and cannot end the src attribute early.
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
        // The match is case-sensitive and uses the first "<body". In "<html><body class=\"x\">hi",
        // the image goes after the tag's ">" and before "hi". Markup with "<BODY", or with no ">"
        // after the tag, gets the thumbnail in front of everything.
        int body = html.indexOf("<body");
        if (body >= 0) {
            int end = html.indexOf('>', body);
            if (end >= 0) {
                return html.substring(0, end + 1) + thumbnail + html.substring(end + 1);
            }
        }
        return thumbnail + html;
    }

    /**
     * The given layout params (or new ones) sized to the response's width and height in dp, 0
     * meaning wrap content.
     */
    public static ViewGroup.LayoutParams buildLayoutParams(MNGRequestAdResponse adResponse, Context context, ViewGroup.LayoutParams params) {
        // A zero dimension means WRAP_CONTENT; any other value is converted by dpToPx, and the int
        // cast drops the fraction.
        int width = adResponse.getWidth() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) AdUtils.dpToPx(adResponse.getWidth(), context);
        int height = adResponse.getHeight() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) AdUtils.dpToPx(adResponse.getHeight(), context);
        if (params == null) {
            return new ViewGroup.LayoutParams(width, height);
        }
        // Params that are passed in are changed in place and returned, so the caller's own object
        // is updated.
        params.width = width;
        params.height = height;
        return params;
    }

    /**
     * Wrap-content params for the thumbnail's container in the activity's content frame, at the
     * gravity (Gravity flags) with the margins in pixels.
     */
    public static FrameLayout.LayoutParams buildContainerParams(int xMargin, int yMargin, int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // Each margin is applied on both sides of its axis: left and right get xMargin, top and
        // bottom get yMargin.
        params.setMargins(xMargin, yMargin, xMargin, yMargin);
        return params;
    }
}
