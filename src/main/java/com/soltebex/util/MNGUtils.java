/*
 * Stateless static helpers used by adapters and tasks. A few reach into other SDK parts: the
 * advertising-id lookup records the limit-ad-tracking flag in AdUtils, and the service check reads
 * MNGAnalyticsService's static flag. The number parsers and the JSON check turn bad input into 0
 * or false instead of throwing, and the keyword builder turns bids into the ad server's
 * "name=value;..." form.
 */
package com.soltebex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;

import com.amazon.device.ads.DTBAdResponse;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.service.MNGAnalyticsService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * Helpers shared by the SDK's adapters and tasks.
 */
public final class MNGUtils {

    private static final String TAG = "MNGUtils";

    private MNGUtils() {
    }

    /**
     * Whether the class is on the class path, e.g. whether an optional network SDK is in the app.
     */
    public static boolean isClass(String className) {
        try {
            // Class.forName also runs the class's static initialiser; a missing class, or any
            // Throwable from that initialiser, counts as absent.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Whether a network that is not read from the TC string by its vendor id may run: always when
     * the stored consent says GDPR does not apply, else only when the user consented to purpose 1
     * (storing and reading information on the device).
     */
    public static boolean vendorEnabled(Context context, String vendorName) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This is a TCF key that reads 0 when absent, so an app without a consent tool is treated
        // as outside GDPR.
        if (preferences.getInt("IABTCF_gdprApplies", 0) != 1) {
            return true;
        }
        String purposeConsents = preferences.getString("IABTCF_PurposeConsents", "");
        // The TCF purpose string holds one digit per purpose, starting at purpose 1, so only its
        // first character matters: "10110" gives true and "01111" gives false.
        boolean enabled = purposeConsents != null && purposeConsents.startsWith("1");
        if (!enabled) {
            MNGLogger.d(TAG, vendorName + " has no consent");
        }
        return enabled;
    }

    /**
     * The number the string holds, or 0 for null or a non-number.
     */
    public static int stringToInt(String value) {
        try {
            // trim allows padding, so " 42 " gives 42. A null throws inside the try and gives 0,
            // as does an out-of-range "3000000000", which parseInt rejects.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The number the string holds, or 0 for null or a non-number.
     */
    public static long stringToLong(String value) {
        try {
            // The same rules with long range, so "3000000000" parses here.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        // Scales by the display density, so 50 dp on a 3.0-density screen gives 150.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Whether the text is a JSON object or array.
     */
    public static boolean isJSONValid(String text) {
        if (text == null) {
            return false;
        }
        try {
            // Tried as an object first, then as an array; plain values such as "42" fail both.
            new JSONObject(text);
            return true;
        } catch (JSONException notAnObject) {
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException notAnArray) {
                return false;
            }
        }
    }

    public static String getStringTimeStamp(String pattern, Date date) {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
        // Locale.US keeps digits and month names the same on every device.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * The view drawn at its measured size, measured first when it has no size yet.
     */
    public static Bitmap getBitmapFromView(View view) {
        // A view that already has a size is drawn as laid out; only a zero-sized one is measured
        // at its wanted size and laid out at 0,0.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps createBitmap from rejecting a view that still measures 0; such a view
        // yields a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Without an active network the capabilities come back null, which counts as offline.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // This capability only means the network claims internet access, not that the access was
        // validated.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * The advertising id, or an empty string when the user limited ad tracking or it cannot be
     * read. Blocks: call it off the main thread.
     */
    public static String getAdvertisingId(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null) {
                // Recorded before the id is chosen, so the limit flag is stored even when no id is
                // returned.
                AdUtils.setTrackingLimited(info.isLimitAdTrackingEnabled());
            }
            // With tracking limited, the id is withheld even if the library returned one.
            if (info != null && !info.isLimitAdTrackingEnabled() && info.getId() != null) {
                return info.getId();
            }
        } catch (Exception e) {
            // Play services being unavailable, or a call on the main thread, ends up here.
            MNGLogger.d(TAG, "No advertising id: " + e.getMessage());
        }
        return "";
    }

    /**
     * Whether the analytics service is sending right now.
     */
    public static boolean isMyServiceRunning() {
        return MNGAnalyticsService.isRunning();
    }

    /**
     * The bids gathered for one request as the ad server's keywords, "name=value" pairs joined by
     * ";": Amazon's custom parameters (each value), then "smartCpm", "smartCurrency",
     * "criteoCurrency", "criteoSlot", "hbTrackId", "criteoPlacement", "fbBidId", "fbPlacement",
     * "fbBidUnit"; missing values are left out.
     */
    public static String getKeywords(DTBAdResponse amazonResponse, String smartCpm, String smartCurrency, String criteoCurrency,
                                     String criteoSlotKey, String trackId, String criteoPlacementId, String fbBidId,
                                     String fbPlacementId, String fbBidUnit) {
        StringBuilder keywords = new StringBuilder();
        // An Amazon key may carry several values, each added as its own pair, so the same key can
        // repeat.
        if (amazonResponse != null && amazonResponse.getDefaultDisplayAdsRequestCustomParams() != null) {
            for (Map.Entry<String, List<String>> param : amazonResponse.getDefaultDisplayAdsRequestCustomParams().entrySet()) {
                for (String value : param.getValue()) {
                    appendKeyword(keywords, param.getKey(), value);
                }
            }
        }
        // With no Amazon response, smartCpm "1.20", smartCurrency "EUR" and the rest null, the
        // result is "smartCpm=1.20;smartCurrency=EUR".
        appendKeyword(keywords, "smartCpm", smartCpm);
        appendKeyword(keywords, "smartCurrency", smartCurrency);
        appendKeyword(keywords, "criteoCurrency", criteoCurrency);
        appendKeyword(keywords, "criteoSlot", criteoSlotKey);
        appendKeyword(keywords, "hbTrackId", trackId);
        appendKeyword(keywords, "criteoPlacement", criteoPlacementId);
        appendKeyword(keywords, "fbBidId", fbBidId);
        appendKeyword(keywords, "fbPlacement", fbPlacementId);
        appendKeyword(keywords, "fbBidUnit", fbBidUnit);
        return keywords.toString();
    }

    private static void appendKeyword(StringBuilder keywords, String name, String value) {
        // Null and empty values are skipped, so no "name=" pair with a blank value ever appears.
        if (value == null || value.isEmpty()) {
            return;
        }
        // The separator goes only between pairs, never first or last.
        if (keywords.length() > 0) {
            keywords.append(';');
        }
        keywords.append(name).append('=').append(value);
    }
}
