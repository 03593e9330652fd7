// Stand-in for Meta Audience Network's NativeAdLayout (a native ad's root layout), outside ad SDK.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
