/*
 * Null-safe weak-reference read: yields null for a null reference or a cleared referent.
 */
package com.zalnenor.android.min;

import java.lang.ref.WeakReference;

public final class ErrorMapper {

    public static <T> T dereference(WeakReference<T> ref) {
        return ref == null ? null : ref.get();
    }
}
