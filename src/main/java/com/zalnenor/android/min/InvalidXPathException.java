/*
 * VastException with a fixed message and a cause, reporting VAST error code 900.
 */
package com.zalnenor.android.min;

public final class InvalidXPathException extends VastException {
    public InvalidXPathException(Throwable cause) {
        super("Programming error: Invalid XPath!", cause);
    }

    @Override
    public final int getVastErrorCode() {
        return 900;
    }
}
