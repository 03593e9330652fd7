/*
 * Keeps the Context exactly as passed, without taking its application context.
 */
package com.tappx.image;

import android.content.Context;

/**
 * Loads the SDK's files over HTTP.
 */
public class HttpLoader {
    private final Context context;

    public HttpLoader(Context context) {
        this.context = context;
    }
}
