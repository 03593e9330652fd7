/*
 * Mirrors three Exception constructors, so an error can carry no detail, a message or a cause.
 */
package com.tappx.image;

/**
 * Error raised while loading an ad or sending a tracking request.
 */
public class AdException extends Exception {
    public AdException() {
        super();
    }

    public AdException(String message) {
        super(message);
    }

    public AdException(Throwable cause) {
        super(cause);
    }
}
