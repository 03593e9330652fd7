/*
 * Pairs each constant with an immutable string that is fixed at construction and returned
 * unchanged by getServerValue.
 */
package com.tappx.sdk.android.vastgenerator;

/**
 * Where the instream video plays. Each constant goes out as its server value; the tree names no constant yet.
 */
public enum TappxVideoPosition {
    ;

    private final String serverValue;

    TappxVideoPosition(String serverValue) {
        this.serverValue = serverValue;
    }

    public String getServerValue() {
        return serverValue;
    }
}
