/*
 * Lifecycle states of the MRAID object as reported to the creative.
 */
package com.soltebex.sdk.perf.mraid;

import java.util.Locale;

/**
 * Describes the state for the MRAID object.
 */
public enum MraidState {
    LOADING, DEFAULT, EXPANDED, HIDDEN, RESIZED;

    /**
     * Returns the lowercase version of the enum name.
     *
     * @return String
     */
    public String toLowerName() {
        // Locale.US keeps the result stable on devices whose locale has special casing rules for
        // the letter I.
        return this.toString().toLowerCase(Locale.US);
    }
}
