/*
 * A load delivers the built native object, and a failure delivers its exception.
 */
package com.soltebex.listener;

import com.soltebex.MNGNativeObject;

/**
 * Native ad load results.
 */
public interface MNGNativeListener {

    void nativeObjectDidLoad(MNGNativeObject nativeObject);

    void nativeObjectDidFail(Exception exception);
}
