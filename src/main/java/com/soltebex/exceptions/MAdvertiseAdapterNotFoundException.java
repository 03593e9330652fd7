package com.soltebex.exceptions;

/**
 * Generated when adapter class not found.
 */
public class MAdvertiseAdapterNotFoundException extends MAdvertiseException {

    public MAdvertiseAdapterNotFoundException(String errorMessage) {
        super(errorMessage);
    }

    /**
     * Error code 0xb (11) reported for a missing adapter class.
     */
    @Override
    public int getErrorCode() {return 0xb;}
}
