/*
 * Holds the TCF consent string's version enum, whose only value is the unknown one.
 */
package com.smartadserver.android.library.coresdkdisplay.util.tcfstring;

/**
 * The TCF consent string.
 */
public class SCSTcfString {

    /**
     * Versions of the TCF string; a log made without one says UNKNOWN.
     */
    public enum TcfVersion {
        TCF_VERSION_UNKNOWN
    }
}
