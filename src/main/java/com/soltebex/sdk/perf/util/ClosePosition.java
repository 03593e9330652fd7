/*
 * Nine-slice positions for close buttons and the AdChoices badge, each paired with its lower-case
 * hyphenated name.
 */
package com.soltebex.sdk.perf.util;

/**
 * Corner or edge of an ad where a close button or the AdChoices badge sits, named as MRAID's
 * customClosePosition names them ("top-left", ..., "bottom-right").
 */
public enum ClosePosition {
    TOPLEFT("top-left"),
    TOPCENTER("top-center"),
    TOPRIGHT("top-right"),
    CENTER("center"),
    BOTTOMLEFT("bottom-left"),
    BOTTOMCENTER("bottom-center"),
    BOTTOMRIGHT("bottom-right");

    private final String value;

    ClosePosition(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The position with the given MRAID name, top right when the name is missing or unknown.
     */
    public static ClosePosition fromString(String value) {
        for (ClosePosition position : values()) {
            // The match is exact and case-sensitive, so "Top-Left" or null fall through to
            // TOPRIGHT.
            if (position.value.equals(value)) {
                return position;
            }
        }
        return TOPRIGHT;
    }
}
