/*
 * A static helper for reading a Reference that may itself be null.
 */
package com.zalnenor.android.min;

import java.lang.ref.Reference;

/**
 * Helpers for weak and soft references that may themselves be null.
 */
public final class References {
    private References() {
    }

    /**
     * The referent, or null when the reference is null or cleared.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deref(Object reference) {
        // A non-null argument that is not a Reference throws ClassCastException; T is unchecked,
        // so a wrong T fails only where the result is used.
        return reference == null ? null : ((Reference<T>) reference).get();
    }
}
