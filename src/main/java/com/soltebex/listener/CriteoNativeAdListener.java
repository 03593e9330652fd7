/*
 * Callbacks that deliver a loaded MNGNativeObject, or the exception from a failed load.
 */
package com.soltebex.listener;

import com.soltebex.MNGNativeObject;

public interface CriteoNativeAdListener {

    void nativeCriteoDidLoad(MNGNativeObject  mngNativeObject);

    void nativeCriteoDidFail(Exception exception);
}
