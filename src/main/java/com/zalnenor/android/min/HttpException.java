package com.zalnenor.android.min;

import java.io.IOException;
import java.util.Locale;

/**
 * The exception thrown on failed http requests
 */
public final class HttpException extends Exception {

    /**
     * Create a new exception to handle a failed http request
     *
     * @param error   the status code of the response
     * @param message the message to attach
     * @param cause   the root cause or null
     */
    public HttpException(final int error, final String message,
                         final IOException cause) {
        // call the super constructor
        super(String.format(Locale.getDefault(), "HttpException: %d; %s", error, message), cause);

        // store the status info
        this.statusCode = error;
    }

    /** the status code of the response */
    public int statusCode;
}
