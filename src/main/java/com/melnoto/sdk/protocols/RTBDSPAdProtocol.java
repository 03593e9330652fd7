package com.melnoto.sdk.protocols;

import android.app.Activity;

import dsp.DspAd;

/**
 * Adds lifecycle and identity control to a DSP ad. Resume takes an activity, while pause does not.
 */
public interface RTBDSPAdProtocol extends DspAd {
    String getAdID();
    void unload();
    void resume(Activity activity);
    void pause();
    void setActivity(Activity activity);
    void setRequestId(String requestID);
}
