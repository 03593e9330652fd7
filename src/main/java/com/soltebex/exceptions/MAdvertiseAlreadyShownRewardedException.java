package com.soltebex.exceptions;

/**
 * Generated when another rewarded ad is shown.
 */
public class MAdvertiseAlreadyShownRewardedException extends MAdvertiseException {

    public MAdvertiseAlreadyShownRewardedException(){
        super("Other Rewarded is shown");
    }

    /**
     * Error code 0x9, the same value returned by MAdvertiseNotShownInterstitialException.
     */
    @Override
    public int getErrorCode() {return 0x9;}
}
