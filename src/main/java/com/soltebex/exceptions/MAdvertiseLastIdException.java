package com.soltebex.exceptions;

/**
 * Generated when a request with the same placement id is in progress.
 */
public class MAdvertiseLastIdException extends MAdvertiseException {
    public MAdvertiseLastIdException(){
        super("Request with same placement id in progress...");
    }

    /**
     * Error code 0x7 reported when the same placement id is already in a request.
     */
    @Override
    public int getErrorCode() {return 0x7;}
}
