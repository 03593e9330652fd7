// Stand-in for Meta Audience Network's NativeBannerAd (icon only), outside ad SDK; see NativeAdBase.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }

    public void registerViewForInteraction(View view, ImageView adIconView) {
        // The icon view is ignored here; Audience Network fills it with the ad's icon.
        registerClickView(view);
    }
}
