// Stand-in for the SmartAdServer display SDK's SASAdStatus (state of a fullscreen ad manager),
// outside ad SDK.
package com.smartadserver.android.library.model;

public enum SASAdStatus {
    NOT_AVAILABLE,
    LOADING,
    READY,
    SHOWING
}
