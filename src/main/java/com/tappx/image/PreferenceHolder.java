package com.tappx.image;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences, loaded once at start.
 */
public class PreferenceHolder {
    private final Context context;
    private SharedPreferences preferences;

    public PreferenceHolder(Context context) {
        this.context = context;
    }

    public void load() {
        preferences = context.getSharedPreferences("tappx", Context.MODE_PRIVATE);
    }
}
