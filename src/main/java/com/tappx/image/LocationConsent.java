/*
 * Reads and writes one boolean in the given SharedPreferences.
 */
package com.tappx.image;

import android.content.SharedPreferences;

/**
 * Whether the publisher lets the SDK read the device location; on until switched off. Location is
 * read only with the app's location permission as well.
 */
public class LocationConsent {
    private static final String KEY = "tappx_collect_location";

    private final SharedPreferences preferences;

    public LocationConsent(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isLocationAllowed() {
        // A missing key reads as true, which covers a fresh install where nothing has been written
        // yet.
        return preferences.getBoolean(KEY, true);
    }

    public void setLocationAllowed(boolean allowed) {
        // apply writes to disk asynchronously but updates the in-memory value at once, so an
        // immediate isLocationAllowed call sees the new value.
        preferences.edit().putBoolean(KEY, allowed).apply();
    }
}
