/*
 * Picks this app's ad placements after the shared ad setup: a 768x90 sticky banner on large
 * screens, a 320x53 banner otherwise, and one fullscreen placement.
 */
package com.ixmeno;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.BannerPlacementSize;

public class GameApplication extends GameApplicationAd
{
    @Override
    protected void setupAds(GameActivity a)
    {
        super.setupAds(a);

        if (isLargeScreen())
        {
            bannerPlacement = AATKit.createStickyBannerPlacement("hearts_android_banner_768", BannerPlacementSize.Banner768x90);
        }
        else
        {
            bannerPlacement = AATKit.createStickyBannerPlacement("hearts_android_banner_320", BannerPlacementSize.Banner320x53);
        }
        fullscreenPlacement = AATKit.createFullscreenPlacement("hearts_android_fullscreen");
    }
}
