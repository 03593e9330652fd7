/*
 * Two expansion modes, each holding a private one-letter code string.
 */
package com.soltebex.sdk.appsfire.global;

public enum ExpansionMode {
    EXTENDED("e"),
    MINIMALE("m");

    private String code;

    ExpansionMode(String code) {
        this.code = code;
    }
}
