// Stand-in for the SmartAdServer display SDK's SASNativeAdMediaView (a native ad's video), outside ad SDK.
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.smartadserver.android.library.model.SASNativeAdElement;

public class SASNativeAdMediaView extends FrameLayout {
    private SASNativeAdElement nativeAdElement;

    public SASNativeAdMediaView(Context context) {
        super(context);
    }

    /**
     * Only stores the element and shows nothing, whereas the SDK's view plays the native ad's
     * media.
     */
    public void setNativeAdElement(SASNativeAdElement nativeAdElement) {
        this.nativeAdElement = nativeAdElement;
    }

    public SASNativeAdElement getNativeAdElement() { return nativeAdElement; }
}
