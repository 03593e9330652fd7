/*
 * Limits strings to 256 characters and turns null or blank input into null.
 */
package com.tappx.image;

public abstract class StringUtils {
    private static String truncateTo(String value, int maxLength) {
        // For example, "   " gives null, and a 300-character value keeps its first 256 characters
        // with spaces left untrimmed.
        if (value == null || value.trim().isEmpty()) {
            return null;
        }

        if (value.length() > maxLength) {
            return value.substring(0, maxLength);
        }

        return value;
    }

    public static String truncate(String value) {
        return truncateTo(value, 256);
    }
}
