/*
 * Subclasses pass a message up to Exception and report their kind as an int through getErrorCode.
 */
package com.soltebex.exceptions;

/**
 * Base of the SDK's errors; each kind reports its own error code.
 */
public abstract class MAdvertiseException extends Exception {

    public MAdvertiseException(String errorMessage) {
        super(errorMessage);
    }

    public abstract int getErrorCode();
}
