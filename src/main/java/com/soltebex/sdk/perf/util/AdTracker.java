package com.soltebex.sdk.perf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, across app starts, the tracking info that the last shown ad's response carried; the next
 * request of the format sends it back as its tracking id.
 */
public class AdTracker {

    private static final String PREFS = "mng_perf_tracking";
    private static final String KEY_TRACKING_INFO = "tracking_info";

    private final SharedPreferences preferences;

    public AdTracker(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stores the tracking info of a shown ad; a response without any leaves the stored one.
     */
    public void saveTrackingInfo(String trackingInfo) {
        if (trackingInfo != null && !trackingInfo.isEmpty()) {
            preferences.edit().putString(KEY_TRACKING_INFO, trackingInfo).apply();
        }
    }

    /**
     * The stored tracking info, or null before any ad was shown.
     */
    public String getBannerTrackingId() {
        return preferences.getString(KEY_TRACKING_INFO, null);
    }
}
