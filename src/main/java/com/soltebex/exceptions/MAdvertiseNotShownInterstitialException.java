package com.soltebex.exceptions;

/**
 * Generated when no interstitial ad is found to show.
 */
public class MAdvertiseNotShownInterstitialException extends MAdvertiseException {
    public MAdvertiseNotShownInterstitialException(){
        super("No Ad found");
    }

    /**
     * Error code 0x9, the same value returned by MAdvertiseAlreadyShownRewardedException.
     */
    @Override
    public int getErrorCode() {return 0x9;}
}
