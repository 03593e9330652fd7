/*
 * Holds constants of the core display library, among them the default customer feedback reasons
 * keyed by id.
 */
package com.smartadserver.android.library.coresdkdisplay.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Constants of the core display library.
 */
public final class SCSConstants {

    private SCSConstants() {
    }

    public static final class CustomerFeedback {

        private CustomerFeedback() {
        }

        /**
         * The reasons offered when no others are set, by id.
         */
        public static final Map<Integer, String> DEFAULT_REASONS;

        static {
            Map<Integer, String> reasons = new HashMap<>();
            reasons.put(1, "Inappropriate ad");
            reasons.put(2, "Ad seen too often");
            reasons.put(3, "Ad not relevant");
            reasons.put(4, "Ad covers the content");
            reasons.put(5, "Other");
            // Wrapped read-only, so callers can share the map but a put on it throws
            // UnsupportedOperationException; ids run from 1 to 5.
            DEFAULT_REASONS = Collections.unmodifiableMap(reasons);
        }
    }
}
