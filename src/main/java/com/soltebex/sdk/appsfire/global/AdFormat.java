/*
 * NativeAdView compares the format to SQUARE to choose its layout, and every other value takes the
 * single-row path.
 */
package com.soltebex.sdk.appsfire.global;

/**
 * Each format carries a one-letter code, stored but not read in this enum.
 */
public enum AdFormat {
    BANNER("b"),
    SQUARE("f");

    private String code;

    AdFormat(String code) {
        this.code = code;
    }
}
