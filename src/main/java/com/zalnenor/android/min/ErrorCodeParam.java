/*
 * Name-value pair carrying an integer error code, in decimal, under ERRORCODE.
 */
package com.zalnenor.android.min;

public final class ErrorCodeParam extends NamedValue {
    public ErrorCodeParam(int errorCode) {
        super("ERRORCODE", String.valueOf(errorCode));
    }
}
