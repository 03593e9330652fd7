/*
 * Lazily created shared instance, made on the first getInstance call and reused afterward; its one
 * method writes a debug log line for a filled ad.
 */
package com.zalnenor.android.min;

import java.util.HashMap;
import java.util.Map;

public final class SharedRegistry {

    public static SharedRegistry instance;

    public static SharedRegistry getInstance() {
        if (instance == null) {
            instance = new SharedRegistry();
        }
        return instance;
    }

    private final Map<Class<?>, Object> registry = new HashMap<>();

    /** Traces a filled request in the debug log. */
    public final void recordSuccessfulAd(String requestId, String placementId) {
        Logger.logDebug("FeedAd", "ad filled for placement " + placementId + ", request " + requestId);
    }
}
