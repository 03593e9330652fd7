/*
 * Generates a random UUID string in the constructor and returns that same string from every get
 * call.
 */
package com.zalnenor.android.min;

import android.content.Context;

import java.util.UUID;

/**
 * Session id of the running app: made once, when the service chain is created, and kept for the
 * life of the process.
 */
public final class PackageInfoProvider implements SessionIdSupplier {
    public final Context appContext;
    public final String sessionId;

    public PackageInfoProvider(Context context) {
        // The application context is stored instead of the one passed in, so an Activity given
        // here is not retained.
        this.appContext = context.getApplicationContext();
        this.sessionId = UUID.randomUUID().toString();
    }

    @Override
    public final String get() {
        return sessionId;
    }
}
