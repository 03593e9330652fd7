/*
 * Every instance opens the same preferences file through the application context, so instances
 * made from different Contexts see the same data. Writes use apply, which updates the in-memory
 * values at once and persists them asynchronously, so a read right after a save sees the new
 * value. Event-list saves always write the text and its count together through save.
 */
package com.soltebex.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The SDK's own store in shared preferences: the session's pending events, the analytics events
 * still to send and the trackings part of the dispatcher's answer. Event lists are JSON arrays;
 * their count is kept beside them and is -1 while nothing was ever saved. The dispatcher's config
 * answer is kept as the trackings JSON.
 */
public class LocalStorage {

    private static final String PREFERENCES = "soltebex_local_storage";
    private static final String PENDING_EVENTS = "pending_events";
    private static final String ANALYTICS_EVENTS = "analytics_events";
    private static final String TRACKINGS = "trackings";
    private static final String CONFIG_EXPIRES = "config_expires";
    private static final String COUNT_SUFFIX = "_count";
    private static final String HB_STACK_ENABLED = "hb_stack_enabled";

    private final SharedPreferences preferences;

    public LocalStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public long getPendingEventCount() {
        // Reads -1 both before any save and after saving text that is not a JSON array.
        return preferences.getLong(PENDING_EVENTS + COUNT_SUFFIX, -1);
    }

    /**
     * The stored JSON array, or an empty string when none is stored.
     */
    public String getPendingEvents() {
        return preferences.getString(PENDING_EVENTS, "");
    }

    public void savePendingEvents(String events) {
        save(PENDING_EVENTS, events);
    }

    public long getAnalyticsEventCount() {
        return preferences.getLong(ANALYTICS_EVENTS + COUNT_SUFFIX, -1);
    }

    public String getAnalyticsEvents() {
        return preferences.getString(ANALYTICS_EVENTS, "");
    }

    public void saveAnalyticsEvents(String events) {
        save(ANALYTICS_EVENTS, events);
    }

    /**
     * The dispatcher's trackings JSON ({"data": [...]}), or null when none is stored.
     */
    public String getTrackingsJson() {
        return preferences.getString(TRACKINGS, null);
    }

    /**
     * Keeps the dispatcher's config answer: its body, read back as the trackings JSON and as the
     * cached answer of the next fetch, and its "Expires" header.
     */
    public void saveConfig(String body, String expires) {
        // Both keys go through one editor and one apply. In SharedPreferences a null value removes
        // its key, so a null body or expires makes the matching getter return null afterwards.
        preferences.edit().putString(TRACKINGS, body).putString(CONFIG_EXPIRES, expires).apply();
    }

    /**
     * The "Expires" header of the stored config answer, or null.
     */
    public String getConfigExpires() {
        return preferences.getString(CONFIG_EXPIRES, null);
    }

    /**
     * Whether the header-bidding stats (one stack per bidder) are collected; off until set.
     */
    public boolean isHbStackEnabled() {
        return preferences.getBoolean(HB_STACK_ENABLED, false);
    }

    private void save(String key, String events) {
        long count;
        try {
            // For example, "[]" counts 0, "[{},{}]" counts 2, null or empty text counts 0, and
            // "{}" does not parse as an array and counts -1.
            count = events == null || events.isEmpty() ? 0 : new JSONArray(events).length();
        } catch (JSONException e) {
            count = -1;
        }
        // Text and count go in one apply, so they are never written apart.
        preferences.edit().putString(key, events).putLong(key + COUNT_SUFFIX, count).apply();
    }
}
