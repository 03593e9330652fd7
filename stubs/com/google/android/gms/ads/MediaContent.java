// Stand-in for Google Mobile Ads' MediaContent (a native ad's main image or video), outside ad SDK.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    VideoController getVideoController();

    Drawable getMainImage();

    void setMainImage(Drawable image);
}
