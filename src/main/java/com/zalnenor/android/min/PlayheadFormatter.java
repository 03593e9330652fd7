/*
 * Helpers for parsing VAST XML: format turns milliseconds into a time string, parseDuration and
 * parseOffset turn time strings and percentages back into milliseconds, and the attribute helpers
 * read trimmed DOM attributes, giving null or a default for missing values. parseCreative combines
 * an XPath lookup with these helpers to build a CreativeFile. Invalid input throws
 * AssetParseException, except in the boolean and integer attribute readers, which fall back to a
 * default.
 */
package com.zalnenor.android.min;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * VAST time values ("HH:MM:SS" or "HH:MM:SS.mmm") and attribute reading for the VAST parsers.
 */
public final class PlayheadFormatter {
    /**
     * Hours may have any number of digits, minutes and seconds one or two, and the fraction up to
     * three, with whitespace allowed around the value, so "1:2:3" and " 01:02:03.5 " both match.
     */
    private static final Pattern TIME = Pattern.compile("^\\s*(\\d+):(\\d{1,2}):(\\d{1,2})(?:\\.(\\d{1,3}))?\\s*$");

    private PlayheadFormatter() {
    }

    /**
     * Milliseconds as "HH:MM:SS.mmm"; negative values count as 0.
     */
    public static String format(int millis) {
        // Negative input becomes 0, and hours are not capped at 24: 90061001 ms formats as
        // "25:01:01.001".
        long ms = Math.max(0, millis);
        // Locale.US keeps ASCII digits whatever the device locale is.
        return String.format(Locale.US, "%02d:%02d:%02d.%03d",
                ms / 3_600_000L, (ms / 60_000L) % 60, (ms / 1000L) % 60, ms % 1000L);
    }

    /**
     * A VAST time value in milliseconds.
     */
    public static long parseDuration(String value) throws AssetParseException {
        // A null input skips the matcher and fails the same way as a mismatch.
        final Matcher m = value == null ? null : TIME.matcher(value);
        if (m == null || !m.matches()) {
            throw new AssetParseException("invalid VAST time value: " + value, null);
        }
        long millis = 0;
        if (m.group(4) != null) {
            // ".5" means 500 ms
            final String fraction = (m.group(4) + "00").substring(0, 3);
            // ".05" is padded to "0500" and cut to "050", giving 50 ms.
            millis = Long.parseLong(fraction);
        }
        // For "01:02:03.5": (1*60+2)*60+3 is 3723 s, times 1000 plus 500 gives 3723500 ms.
        return ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 1000L + millis;
    }

    /**
     * A VAST offset in milliseconds: a time value, or a percentage ("25%") of the duration.
     */
    public static long parseOffset(String value, long durationMillis) throws AssetParseException {
        // Only a trailing percent sign after trimming selects the percentage form; anything else,
        // null included, is parsed as a time value.
        if (value != null && value.trim().endsWith("%")) {
            final String percent = value.trim();
            try {
                // The number before the percent sign may have decimals, such as "12.5%".
                final double share = Double.parseDouble(percent.substring(0, percent.length() - 1));
                if (share < 0 || share > 100) {
                    throw new AssetParseException("offset percentage out of range: " + value, null);
                }
                // Rounded to the nearest millisecond: "25%" of 10001 ms is 2500.25, giving 2500.
                return Math.round(durationMillis * share / 100d);
            } catch (NumberFormatException e) {
                // A non-numeric percentage such as "abc%" ends here, with the parse error as
                // cause; the range error above is not caught and propagates as is.
                throw new AssetParseException("invalid VAST offset: " + value, e);
            }
        }
        return parseDuration(value);
    }

    /**
     * The trimmed attribute value, or null when the attribute is missing or blank.
     */
    public static String getAttribute(NamedNodeMap attributes, String name) {
        if (attributes == null) {
            return null;
        }
        final Node node = attributes.getNamedItem(name);
        if (node == null || node.getNodeValue() == null) {
            return null;
        }
        final String value = node.getNodeValue().trim();
        // A whitespace-only value counts as missing, just like an absent attribute.
        return value.isEmpty() ? null : value;
    }

    /**
     * "true" or "false" in any case; anything else gives the default.
     */
    public static boolean getBooleanAttribute(NamedNodeMap attributes, String name, boolean defaultValue) {
        final String value = getAttribute(attributes, name);
        // equalsIgnoreCase returns false for null, so a missing attribute falls through to the
        // default.
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    /**
     * The first non-blank StaticResource under the node (an Icon or a fallback image), with its
     * creativeType and the node's width and height (0 when missing or not a number).
     */
    public static CreativeFile parseCreative(XPath xPath, Node node) throws AssetParseException {
        final Node resource;
        try {
            // The predicate skips StaticResource children with blank text and picks the first
            // non-blank one.
            resource = (Node) xPath.evaluate("StaticResource[normalize-space()][1]", node, XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            throw new AssetParseException("invalid creative", e);
        }
        if (resource == null) {
            throw new AssetParseException("creative without StaticResource", null);
        }
        // Width and height come from the creative node itself, while creativeType comes from the
        // StaticResource element.
        final NamedNodeMap attributes = node.getAttributes();
        return new CreativeFile(resource.getTextContent().trim(),
                getAttribute(resource.getAttributes(), "creativeType"),
                intAttribute(attributes, "width"),
                intAttribute(attributes, "height"));
    }

    private static int intAttribute(NamedNodeMap attributes, String name) {
        try {
            // getAttribute returns null for a missing or blank value, and Integer.parseInt(null)
            // throws NumberFormatException, so missing, blank and non-numeric values all give 0.
            return Integer.parseInt(getAttribute(attributes, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
