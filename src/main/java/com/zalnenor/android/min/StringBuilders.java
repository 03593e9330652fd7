package com.zalnenor.android.min;

public final class StringBuilders {
    /**
     * Start building a string with <tt>initial</tt> as the first substring.
     *
     * @param initial first substring
     * @return a {@link StringBuilder} which is conveniently already initialized
     */
    public static StringBuilder newBuilder(String initial) {
        // Appends initial as given. A null initial appends the text "null".
        return new StringBuilder().append(initial);
    }
}
