/*
 * Stores ad tracking state in the app's private SharedPreferences, so it lasts across app starts.
 * Each save writes one key with apply(), which writes in the background; each getter reads the
 * same file. There is no state beyond the preferences object, so separate instances see the same
 * values.
 */
package com.soltebex.sdk.perf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, across app starts, the tracking info that the last shown ad's response carried (the next
 * request sends it back as its tracking id), the interstitials' impressions and the duration of
 * the last rewarded video and thumbnail ad shown.
 */
public class AdTracker {

    /**
     * Name of the preferences file; every key below lives in it.
     */
    private static final String PREFS = "mng_perf_tracking";
    private static final String KEY_TRACKING_INFO = "tracking_info";
    private static final String KEY_IMPRESSIONS = "interstitial_impressions";
    private static final String KEY_IMPRESSION_DELAY = "interstitial_impression_delay";
    private static final String KEY_REWARDED_DURATION = "rewarded_duration";
    private static final String KEY_THUMBNAIL_DURATION = "thumbnail_duration";

    private final SharedPreferences preferences;

    public AdTracker(Context context) {
        // The application context is used, so the tracker never keeps an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stores the tracking info of a shown ad; a response without any leaves the stored one.
     */
    public void saveTrackingInfo(String trackingInfo) {
        // Null or empty values are skipped, so the tracking id from an earlier ad is kept until a
        // response brings a new one.
        if (trackingInfo != null && !trackingInfo.isEmpty()) {
            preferences.edit().putString(KEY_TRACKING_INFO, trackingInfo).apply();
        }
    }

    /**
     * The stored tracking info, or null before any ad was shown.
     */
    public String getTrackingId() {
        return preferences.getString(KEY_TRACKING_INFO, null);
    }

    /**
     * The device's browser user agent, sent as the interstitial request's tracking id.
     */
    public String getUserAgent() {
        return System.getProperty("http.agent");
    }

    /**
     * Counts a shown interstitial, with the delay after which its impression is due.
     */
    public synchronized void trackImpression(int delay) {
        // Synchronized so two calls cannot both read the same count: a count of 3 becomes 4, then
        // 5. The delay is overwritten, not added to.
        preferences.edit()
                .putInt(KEY_IMPRESSIONS, preferences.getInt(KEY_IMPRESSIONS, 0) + 1)
                .putInt(KEY_IMPRESSION_DELAY, delay)
                .apply();
    }

    /**
     * The duration in seconds of the last rewarded video shown, or null before any.
     */
    public String getRewardedData() {
        // contains() tells "never saved" (null) apart from a saved 0 ("0").
        return preferences.contains(KEY_REWARDED_DURATION) ? String.valueOf(preferences.getInt(KEY_REWARDED_DURATION, 0)) : null;
    }

    public void saveRewardedData(int duration) {
        preferences.edit().putInt(KEY_REWARDED_DURATION, duration).apply();
    }

    /**
     * The duration in seconds of the last thumbnail ad shown, or null before any.
     */
    public String getThumbnailData() {
        return preferences.contains(KEY_THUMBNAIL_DURATION) ? String.valueOf(preferences.getInt(KEY_THUMBNAIL_DURATION, 0)) : null;
    }

    public void saveThumbnailData(int duration) {
        preferences.edit().putInt(KEY_THUMBNAIL_DURATION, duration).apply();
    }
}
