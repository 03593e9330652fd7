/*
 * Holds the GPP consent string's version enum, whose only value is the unknown one.
 */
package com.smartadserver.android.library.coresdkdisplay.util.gppstring;

/**
 * The GPP consent string.
 */
public class SCSGppString {

    /**
     * Versions of the GPP string; a log made without one says UNKNOWN.
     */
    public enum GppVersion {
        GPP_V_UNKNOWN
    }
}
