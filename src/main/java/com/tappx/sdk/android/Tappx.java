/*
 * Static entry points for global settings, all written to one private SharedPreferences file
 * reached through the application context.
 */
package com.tappx.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.tappx.image.LocationConsent;

/**
 * The SDK's global settings, kept in its preferences.
 */
public final class Tappx {
    private static final String COPPA_KEY = "tappx_coppa_compliance";

    private Tappx() {
    }

    private static SharedPreferences preferences(Context context) {
        // Going through the application context means any Context passed in, activity or service,
        // reaches the same preferences file.
        return context.getApplicationContext().getSharedPreferences("tappx", Context.MODE_PRIVATE);
    }

    /**
     * Marks the app as directed at children, so ads are requested under COPPA.
     */
    public static void setCoppaCompliance(Context context, boolean coppaCompliance) {
        // apply writes asynchronously and reports no failure to the caller.
        preferences(context).edit().putBoolean(COPPA_KEY, coppaCompliance).apply();
    }

    public static void setCollectLocationEnabled(Context context, boolean enabled) {
        // Location consent is stored through LocationConsent, in the same preferences as the COPPA
        // flag.
        new LocationConsent(preferences(context)).setLocationAllowed(enabled);
    }
}
