// Stand-in for Meta Audience Network's AdOptionsView (the AdChoices mark of a native ad), outside ad SDK.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    private final NativeAdBase nativeAd;

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        // Nothing is drawn here, unlike Audience Network, whose view shows the ad's AdChoices
        // icon.
        super(context);
        this.nativeAd = nativeAd;
    }

    public NativeAdBase getNativeAd() { return nativeAd; }
}
