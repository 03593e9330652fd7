/*
 * Keeps the Context given at construction as its only state.
 */
package com.tappx.image;

import android.content.Context;

/**
 * The SDK's data store.
 */
public class DataStore {
    private final Context context;

    public DataStore(Context context) {
        this.context = context;
    }
}
