/*
 * Holds regex-to-replacement pairs for percent-escaping URL text, plus a pattern for a scheme
 * followed by three or more slashes.
 */
package com.zalnenor.android.min;

import java.util.regex.Pattern;

public final class UrlPatterns {
    /**
     * Each entry is {regex, replacement}. The last one rewrites a % that is not followed by two
     * hex digits and keeps what followed it, so "%G1" becomes "%25G1"; "%$" escapes a trailing %.
     */
    public static final String[][] ESCAPES = {new String[]{"%%", "%25%25"}, new String[]{"ä", "%C3%A4"}, new String[]{"ö", "%C3%B6"}, new String[]{"ü", "%C3%BC"}, new String[]{"ß", "%C3%9F"}, new String[]{"\\{", "%7B"}, new String[]{"\\}", "%7D"}, new String[]{"\\[", "%5B"}, new String[]{"\\]", "%5D"}, new String[]{"%$", "%25"}, new String[]{" ", "%20"}, new String[]{"\\|", "%7C"}, new String[]{"`", "%60"}, new String[]{"\\^", "%5E"}, new String[]{"\\\\", "%5C"}, new String[]{"%((?:[0-9a-fA-F][^0-9a-fA-F])|(?:[^0-9a-fA-F].?))", "%25$1"}};

    public static final Pattern PROTOCOL_PREFIX = Pattern.compile("^.+?:/{3,}.*");
}
