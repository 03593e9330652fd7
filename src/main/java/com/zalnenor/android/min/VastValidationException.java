/*
 * Signals structural VAST errors and always reports them with the same VAST error code.
 */
package com.zalnenor.android.min;

/**
 * A VAST document that parses but breaks the VAST structure: no Ad, a wrapper without its tag URI,
 * or a wrapper where no further wrappers are allowed.
 */
public final class VastValidationException extends VastException {
    public VastValidationException(String message) {
        // The message goes to VastException; the error code does not depend on it.
        super(message);
    }

    @Override
    public final int getVastErrorCode() {
        // VAST 101: schema validation error
        return 101;
    }
}
