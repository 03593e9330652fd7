/*
 * Gender values with the one-letter codes that ad requests send.
 */
package com.soltebex.sdk.perf.util;

/**
 * The user's gender as sent with ad requests ("m" or "f").
 */
public enum Gender {
    MALE("m"),
    FEMALE("f");

    private final String code;

    Gender(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
