package com.soltebex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layout an app puts a native ad's views in; a native ad registers its interaction on it.
 */
public class MAdvertiseNativeContainer extends FrameLayout {

    public MAdvertiseNativeContainer(Context context) {
        super(context);
    }

    public MAdvertiseNativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
