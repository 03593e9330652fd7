/*
 * Holds the CCPA consent string's version enum, whose only value is the unknown one.
 */
package com.smartadserver.android.library.coresdkdisplay.util.ccpastring;

/**
 * The CCPA consent string.
 */
public class SCSCcpaString {

    /**
     * Versions of the CCPA string; a log made without one says UNKNOWN.
     */
    public enum CcpaVersion {
        CCPA_VERSION_UNKNOWN
    }
}
