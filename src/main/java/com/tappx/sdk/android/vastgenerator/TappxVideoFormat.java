/*
 * Pairs each constant with an immutable string that is fixed at construction and returned
 * unchanged by getServerValue.
 */
package com.tappx.sdk.android.vastgenerator;

/**
 * The instream video's format. Each constant goes out as its server value; the tree names no constant yet.
 */
public enum TappxVideoFormat {
    ;

    private final String serverValue;

    TappxVideoFormat(String serverValue) {
        this.serverValue = serverValue;
    }

    public String getServerValue() {
        return serverValue;
    }
}
