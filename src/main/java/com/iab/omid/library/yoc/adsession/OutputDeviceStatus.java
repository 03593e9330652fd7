/*
 * Two output device states: not detected and unknown.
 */
package com.iab.omid.library.yoc.adsession;

public enum OutputDeviceStatus {
    NOT_DETECTED,
    UNKNOWN
}
