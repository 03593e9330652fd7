/*
 * Converts between the enum and its name so a Parcel can hold it as a string. null passes through
 * unchanged in both directions.
 */
package com.tappx.image;

/**
 * Entry animation of an ad, carried through a Parcel by its name.
 */
public enum AdConfig {
    NONE, FROM_LEFT, FROM_LEFT_BOUNCE, FROM_RIGHT, FROM_RIGHT_BOUNCE, RANDOM;

    /**
     * null maps to null; an unknown name maps to NONE.
     */
    public static AdConfig fromString(String value) {
        if (value == null) {
            return null;
        }
        try {
            // valueOf is case-sensitive, so a name such as "from_left" fails here and yields NONE.
            return AdConfig.valueOf(value);
        } catch (Exception e) {
            return NONE;
        }
    }

    /**
     * Returns the enum name, the format fromString reads back.
     */
    public static String toString(AdConfig config) {
        if (config == null) {
            return null;
        }
        return config.name();
    }
}
