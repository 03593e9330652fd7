package com.iab.omid.library.yoc;

import android.content.Context;

import com.iab.omid.library.yoc.internal.ActivityTracker;
import com.iab.omid.library.yoc.internal.ContextHolder;
import com.iab.omid.library.yoc.internal.ForegroundStateMonitor;

/**
 * Entry point of the in-tree measurement library: activation keeps the application context and
 * starts following the app's foreground state.
 */
public final class Omid {
    private Omid() {
    }

    public static void activate(Context context) {
        if (context == null || isActive()) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ContextHolder.instance.context = app;
        ForegroundStateMonitor.instance.registerCallbacks(app);
        ForegroundStateMonitor.instance.updateForegroundState();
        ActivityTracker.instance.initialize(app);
    }

    public static boolean isActive() {
        return ContextHolder.instance.context != null;
    }
}
