/*
 * Serves as the app's StoredAdConfig, built around the context it is given.
 */
package com.tappx.image;

import android.content.Context;

/**
 * The stored ad configuration of the app.
 */
public class AdConfigStore implements StoredAdConfig {
    private final Context context;

    public AdConfigStore(Context context) {
        this.context = context;
    }
}
