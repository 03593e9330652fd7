package com.zalnenor.android.min;

import java.util.regex.Pattern;

/**
 * What {@link UrlMacroResolver} checks and rewrites in a URL after macros are replaced.
 */
public final class UriSanitizer {
    private UriSanitizer() {
    }

    /**
     * A scheme followed directly by a path or nothing: the host was a macro that came out empty.
     */
    public static final Pattern missingHostPattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:///.*$|^[a-zA-Z][a-zA-Z0-9+.-]*://$");

    /**
     * Regex and replacement pairs for characters {@link java.net.URI} rejects but templates contain.
     */
    public static final String[][] replacements = {
            {" ", "%20"},
            {"\"", "%22"},
            {"<", "%3C"},
            {">", "%3E"},
            {"\\^", "%5E"},
            {"`", "%60"},
            {"\\{", "%7B"},
            {"\\|", "%7C"},
            {"\\}", "%7D"},
    };
}
