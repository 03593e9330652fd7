/*
 * Orientation values, with null-safe conversion to and from their names.
 */
package com.tappx.image;

/**
 * Specifies which orientation is requested.
 */
public enum Orientation {
    ANY, PORTRAIT, LANDSCAPE;

    public static Orientation fromString(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Orientation.valueOf(value);
        } catch (Exception e) {
            return ANY;
        }
    }

    public static String toString(Orientation orientation) {
        if (orientation == null) {
            return null;
        }
        return orientation.name();
    }
}
