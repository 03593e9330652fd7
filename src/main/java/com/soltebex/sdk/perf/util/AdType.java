/*
 * Maps a response's creative type name to an enum value, falling back to HTML.
 */
package com.soltebex.sdk.perf.util;

/**
 * Kind of creative an ad response carries (its "type" field: "html", "image" or "video").
 */
public enum AdType {
    HTML,
    IMAGE,
    VIDEO;

    /**
     * The type named by the response, HTML when the name is missing or unknown.
     */
    public static AdType fromName(String name) {
        if (name != null) {
            for (AdType type : values()) {
                // Case is ignored, so "Video" and "VIDEO" both give VIDEO; a null name skips the
                // loop and gives HTML.
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return HTML;
    }
}
