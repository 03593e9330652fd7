/*
 * Keeps the SDK's signals together with the preference holder it was built with.
 */
package com.tappx.image;

/**
 * Signals of the SDK kept with its preferences.
 */
public class SignalHolder {
    private final PreferenceHolder preferences;

    public SignalHolder(PreferenceHolder preferences) {
        this.preferences = preferences;
    }
}
