package com.zalnenor.android.min;

/**
 * Joins two strings with +, so a null argument appears as the text "null".
 */
public final class StringConcat {

    public static String concat(String one, String two) {
        return one + two;
    }
}
