/*
 * Pairs each VPAID version with the string passed to its constructor; getServerValue returns that
 * string unchanged, and setVpaidVersionSupport on a request takes these constants.
 */
package com.tappx.sdk.android.vastgenerator;

/**
 * The VPAID version the player supports. Each constant goes out as its server value; the tree names no constant yet.
 */
public enum TappxVPAIDVersionSupport {
    ;

    private final String serverValue;

    TappxVPAIDVersionSupport(String serverValue) {
        this.serverValue = serverValue;
    }

    public String getServerValue() {
        return serverValue;
    }
}
