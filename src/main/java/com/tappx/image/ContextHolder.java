/*
 * A process-wide holder for the measurement Partner; the volatile field lets a value set on one
 * thread be seen on the others.
 */
package com.tappx.image;

import com.iab.omid.library.tappx.adsession.Partner;

/**
 * Holds the measurement partner once measurement has been activated; null before.
 */
public final class ContextHolder {
    private static volatile Partner partner;

    private ContextHolder() {
    }

    public static void set(Partner value) {
        partner = value;
    }

    public static Partner get() {
        return partner;
    }
}
