package com.soltebex.exceptions;

/**
 * Generated when an ad request is blocked by GDPR consent.
 */
public class MAdvertiseBlockedByGDPRException extends MAdvertiseException {
    public MAdvertiseBlockedByGDPRException(String errorMessage) {
        super(errorMessage);
    }

    /**
     * Error code 0xc (12) reported when consent blocks the request.
     */
    @Override
    public int getErrorCode() {return 0xc;}
}
