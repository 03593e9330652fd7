package com.melnoto.sdk.protocols;

import android.app.Activity;

import dsp.DspAd;

/**
 * Adds lifecycle and identity control to a DSP ad. Resume takes an activity, while pause does not.
 */
public interface RTBDSPAdProtocol extends DspAd {
    // The ad id, activity and request id are DspAd's properties.
    void unload();
    void resume(Activity activity);
    void pause();
}
