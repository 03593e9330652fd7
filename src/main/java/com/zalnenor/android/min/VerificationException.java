package com.zalnenor.android.min;

public final class VerificationException extends Exception {
    public final int errorCode;
    public final ElementNode vendor;

    /**
     * Exception signalling for verification vendor / error information
     *
     * @param message   detailed error message
     * @param vendor    for which the error occurred
     * @param errorCode defined ad server error code reference
     */
    public VerificationException(String message, ElementNode vendor, int errorCode, Throwable cause) {
        // Fails with a NullPointerException if vendor is null, because its name is needed for the
        // message.
        super(String.format("Verification Error: %s (vendor: %s)", message, vendor.getName()), cause);
        this.vendor = vendor;
        this.errorCode = errorCode;
    }
}
