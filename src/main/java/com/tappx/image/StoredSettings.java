/*
 * Holds the context and the SharedPreferences that the SDK's settings are kept in, both given by
 * the caller.
 */
package com.tappx.image;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings kept in its preferences.
 */
public class StoredSettings {
    private final Context context;
    private final SharedPreferences preferences;

    public StoredSettings(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }
}
