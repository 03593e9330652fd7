/*
 * Persists one on/off switch in the given SharedPreferences; it reads false until set, and
 * setLpmEnabled writes asynchronously through apply.
 */
package com.tappx.image;

import android.content.SharedPreferences;

public class LpmPreferences {

    private static final String LPM_ENABLED = "lpm_CqTMzoSbpAZNwvelQJVh";

    private final SharedPreferences prefs;

    public LpmPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean isLpmEnabled() {
        return prefs.getBoolean(LPM_ENABLED, false);
    }

    public void setLpmEnabled(boolean enabled) {
        prefs.edit().putBoolean(LPM_ENABLED, enabled).apply();
    }
}
