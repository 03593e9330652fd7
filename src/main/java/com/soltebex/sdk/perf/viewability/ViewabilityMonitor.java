/*
 * An eagerly built singleton whose only behaviour is to log an impression through MNGLogger.d. The
 * line therefore appears only while debug logging is on, and the class holds no state of its own.
 */
package com.soltebex.sdk.perf.viewability;

import android.view.View;

import com.soltebex.util.MNGLogger;

/**
 * Process-wide point that ad views report their counted impression to.
 */
public final class ViewabilityMonitor {

    private static final String TAG = "ViewabilityMonitor";
    private static final ViewabilityMonitor INSTANCE = new ViewabilityMonitor();

    private ViewabilityMonitor() {
    }

    public static ViewabilityMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * The view goes into the log line through its toString; a null view logs as "null" without
     * failing.
     */
    public void notifyImpression(View view) {
        MNGLogger.d(TAG, "Impression of " + view);
    }
}
