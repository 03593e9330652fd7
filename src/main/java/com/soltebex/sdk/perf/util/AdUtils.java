/*
 * Static helpers used across the rendering SDK's views. They cover dp and px conversion and screen
 * size, badge placement in a RelativeLayout, filling URL macros, and opening landing pages. They
 * also set up the VPAID web view and check network state. The only state is the limit-ad-tracking
 * flag, which another part of the SDK sets and ad requests read.
 */
package com.soltebex.sdk.perf.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.view.MNGInAppWebView;
import com.soltebex.sdk.perf.vpaid.VpaidAdListener;
import com.soltebex.sdk.perf.vpaid.VpaidWebViewClient;
import com.soltebex.util.MNGLogger;

import java.util.List;

/**
 * Screen and layout helpers of the rendering SDK.
 */
public final class AdUtils {

    private static final String TAG = "AdUtils";

    private AdUtils() {
    }

    /**
     * volatile so a value set on a background thread, such as after reading the advertising id, is
     * seen by the thread building a request.
     */
    private static volatile boolean trackingLimited;

    /**
     * Whether the user limited ad tracking, as the last read of the advertising id found it.
     */
    public static boolean isTrackingLimited() {
        return trackingLimited;
    }

    public static void setTrackingLimited(boolean limited) {
        trackingLimited = limited;
    }

    /**
     * Opens a landing page: in the SDK's in-app browser when the ad asks for it, else in the
     * device's browser.
     */
    public static void openClickUrl(String url, ClickHandler behavior, Context context) {
        Intent intent;
        // The in-app browser gets the URL as an extra; the external case lets the system pick an
        // app that handles ACTION_VIEW for the URI.
        if (behavior == ClickHandler.IN_APP) {
            intent = new Intent(context, MNGInAppWebView.class);
            intent.putExtra(MNGInAppWebView.URL_EXTRA, url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK makes
        // the platform throw, so the flag is added for application or service contexts.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no app can handle the intent, for example a malformed URL or no browser installed,
        // the failure is logged and the click opens nothing.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            MNGLogger.d(TAG, "Cannot open " + url + ": " + e.getMessage());
        }
    }

    /**
     * Readies the VPAID player's web view: scripts, storage and unprompted playback for the
     * player page from the assets; the page's navigations go to the listener as clicks.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setupVpaidWebView(WebView webView, VpaidAdListener listener) {
        WebSettings settings = webView.getSettings();
        // The player page runs JavaScript and uses DOM storage, and it is loaded from the app's
        // files, which needs file access.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Lets the ad start playing without a tap on the web view.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        // The VPAID client receives the page's navigations, so they reach the listener instead of
        // loading in this view.
        webView.setWebViewClient(new VpaidWebViewClient(listener));
    }

    public static float dpToPx(float dp, Context context) {
        // Multiplies by the density scale, for example 50 dp at density 3.0 is 150 px; the result
        // is a float and callers cast it to int.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Same conversion as dpToPx, under another name that some callers use.
     */
    public static float dipToPixels(float dip, Context context) {
        return dpToPx(dip, context);
    }

    public static float convertDpToPixel(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static float pxToDp(float px, Context context) {
        // Inverse of dpToPx: 150 px at density 3.0 is 50 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Screen width in dp.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Truncates, for example 1080 px at density 2.625 is 411.43, so 411 dp.
        return (int) (metrics.widthPixels / metrics.density);
    }

    /**
     * Screen height in dp.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density);
    }

    /**
     * Wrap-content layout params that put a badge in the given corner or edge of a RelativeLayout;
     * bottom right when no position is given.
     */
    public static RelativeLayout.LayoutParams getAdChoiceLayoutParams(ClosePosition position) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A null position gives bottom right here, while ClosePosition.fromString gives top right
        // for unknown names.
        if (position == null) {
            position = ClosePosition.BOTTOMRIGHT;
        }
        switch (position) {
            case TOPLEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case TOPCENTER:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case TOPRIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case CENTER:
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
            case BOTTOMLEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case BOTTOMCENTER:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case BOTTOMRIGHT:
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        return params;
    }

    public static boolean hasFlag(int flags, int flag) {
        // True only when every bit of flag is set in flags; for example flags 0b110 with flag
        // 0b010 is true, with 0b011 it is false. A flag of 0 is always true.
        return (flags & flag) == flag;
    }

    /**
     * Opens the landing page in the device's browser and calls the click trackers.
     */
    public static void handleClick(String url, List<String> trackingUrls, Context context) {
        // Click trackers are called even when there is no URL to open.
        if (url != null && !url.isEmpty()) {
            openClickUrl(url, ClickHandler.EXTERNAL, context);
        }
        if (trackingUrls != null) {
            MNGRequestAdResponse.callTrackers(trackingUrls);
        }
    }

    /**
     * The URL with the ad's macros [AD_ID], [CAMPAIGN_ID], [CREATIVE_ID] and [PLACEMENT_ID] filled
     * in (empty for unknown values); null stays null.
     */
    public static String replaceMacros(String url, String adId, String campaignId, String creativeId, String placementId) {
        return fillMacros(url, "[AD_ID]", adId, "[CAMPAIGN_ID]", campaignId, "[CREATIVE_ID]", creativeId, "[PLACEMENT_ID]", placementId);
    }

    /**
     * A clicked link with the ad's macros [AD_ID], [REQUEST_ID], [PLACEMENT_ID] and [APP_ID]
     * filled in; null stays null.
     */
    public static String buildClickUrl(String url, String adId, String requestId, String placementId, String appId) {
        return fillMacros(url, "[AD_ID]", adId, "[REQUEST_ID]", requestId, "[PLACEMENT_ID]", placementId, "[APP_ID]", appId);
    }

    /**
     * The URL with each macro (even places) replaced by its encoded value (odd places).
     */
    private static String fillMacros(String url, String... macrosAndValues) {
        if (url == null) {
            return null;
        }
        // Walks the pairs; an unpaired last macro is ignored because i + 1 must be inside the
        // array.
        for (int i = 0; i + 1 < macrosAndValues.length; i += 2) {
            String value = macrosAndValues[i + 1];
            // replace() changes every occurrence. Values are Uri-encoded, so "a b" becomes "a%20b"
            // and a value's brackets become %5B and %5D; a value can therefore never form a macro
            // that a later pair would fill. A null value removes the macro.
            url = url.replace(macrosAndValues[i], value == null ? "" : Uri.encode(value));
        }
        return url;
    }

    /**
     * The activity's current orientation as an ActivityInfo screen orientation.
     */
    public static int getScreenOrientation(Activity activity) {
        // Any configuration other than landscape, including undefined, is reported as portrait.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A missing ConnectivityManager or no active network both give false; a network that is
        // connecting but not yet connected also gives false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
