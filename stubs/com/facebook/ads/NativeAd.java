// Stand-in for Meta Audience Network's NativeAd (with media), outside ad SDK; see NativeAdBase.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView adIconView) {
        // The media and icon views are ignored here; Audience Network fills them with the ad's
        // media and icon.
        registerClickView(view);
    }
}
