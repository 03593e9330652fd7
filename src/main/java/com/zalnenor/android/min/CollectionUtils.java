/*
 * Static helpers that test a URL against substring patterns. A null or empty pattern collection
 * lets every URL pass both checks. Otherwise isAllowedBy needs some pattern contained in the URL,
 * and isAbsentIn needs none.
 */
package com.zalnenor.android.min;

import java.util.Collection;

public final class CollectionUtils {
    public static boolean isAbsentIn(final String url, final Collection<String> patterns) {
        return patterns == null || patterns.isEmpty() || !anyMatch(patterns, url::contains);
    }

    /**
     * Stops at the first element the predicate accepts, and an empty iterable yields false.
     */
    public static <T> boolean anyMatch(
            Iterable<T> iterable, Predicate<T> predicate) {
        for (T element : iterable) {
            if (predicate.test(element)) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean isNonNull(final T obj) {
        return obj != null;
    }

    public static boolean isAllowedBy(String url, Collection<String> patterns) {
        return patterns == null || patterns.isEmpty() || anyMatch(patterns, url::contains);
    }

}
