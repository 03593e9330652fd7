package com.zalnenor.android.min;

/**
 * String checks used while resolving tag and id values.
 */
public final class TagResolver {

    /**
     * True for null and for the empty string; whitespace counts as content.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
