package com.zalnenor.android.min;

/**
 * The exception thrown on an invalid vast
 */
public final class VastFormatException extends VastException {

    /** the vast error code */
    public final int errorCode;

    /**
     * Create a new vast format exception using the given message
     *
     * @param message the message to use
     */
    public VastFormatException(String message, final int errorCode) {
        // Format exceptions never carry a cause; the message is prefixed to mark it as invalid
        // VAST.
        super("invalid vast: " + message, null);

        // store the given error code used for this exception
        this.errorCode = errorCode;
    }

    @Override
    public final int getVastErrorCode() {
        // Returns the code chosen by the thrower rather than a fixed value.
        return this.errorCode;
    }
}
