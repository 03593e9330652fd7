/*
 * Small index helper that steps an index back by one and rejects zero.
 */
package com.zalnenor.android.min;

public final class IndexUtils {

    public static int decrementIndex(int idx) {
        if (idx == 0) {
            // Throwing null raises a NullPointerException, so 0 is rejected while negatives pass
            // through: -1 gives -2.
            throw null;
        }

        return idx - 1;
    }
}
