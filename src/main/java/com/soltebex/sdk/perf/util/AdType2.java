package com.soltebex.sdk.perf.util;

/**
 * Kind of creative an ad response carries (its "type" field: "html", "image" or "video").
 */
public enum AdType2 {
    HTML,
    IMAGE,
    VIDEO;

    /**
     * The type named by the response, HTML when the name is missing or unknown.
     */
    public static AdType2 fromName(String name) {
        if (name != null) {
            for (AdType2 type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return HTML;
    }
}
