/*
 * Keeps the SharedPreferences instance it is given; none of its keys is read or written here.
 */
package com.tappx.image;

import android.content.SharedPreferences;

/**
 * The event tracker's state in the SDK's preferences.
 */
public class EventPreferences {
    private final SharedPreferences preferences;

    public EventPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
