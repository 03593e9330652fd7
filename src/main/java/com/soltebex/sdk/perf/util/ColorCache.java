/*
 * Stores one int colour per ad key in a private preferences file, so a colour worked out once is
 * reused after restarts.
 */
package com.soltebex.sdk.perf.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, across app starts, the call-to-action colour worked out for an ad, under the ad's cache
 * key; -1 when none is kept.
 */
public class ColorCache {

    private static final String PREFS = "mng_perf_colors";

    private final SharedPreferences preferences;

    public ColorCache(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getColor(String key) {
        // -1 is returned for a key that was never saved.
        return preferences.getInt(key, -1);
    }

    /**
     * apply() writes in the background; a following getColor in the same process already sees the
     * new value.
     */
    public void saveColor(int color, String key) {
        preferences.edit().putInt(key, color).apply();
    }
}
