/*
 * A thin string store over a private preferences file.
 */
package com.soltebex.sdk.perf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The rendering SDK's key-value store in the app's private preferences (the paths of downloaded
 * ad images, under their cache file names). Every caller passes false for both flags of get and
 * put, and what else they would choose can't be made out from the tree: values are kept as they
 * are given.
 */
public class LocalStorage {

    private static final String PREFS = "mng_perf_storage";

    private final SharedPreferences preferences;

    public LocalStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The value kept under key, or null.
     */
    public String get(String key, boolean flag1, boolean flag2) {
        // The flags do not change the lookup; a missing key gives null.
        return preferences.getString(key, null);
    }

    public void put(String key, String value, boolean flag1, boolean flag2) {
        // Passing a null value to putString removes the key, so a later get returns null.
        preferences.edit().putString(key, value).apply();
    }
}
