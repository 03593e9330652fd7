/*
 * Checks that a sticky banner placement with a Mintegral rule auto-reloads until it has an ad and
 * shows it inside a Mintegral banner view. The ad id has the four colon-separated parts that
 * MintegralHelper reads as app id, app key, placement and unit.
 */
package com.taltator.addapptr.internal.ad.banners;

import static com.taltator.addapptr.internal.ad.AdapterTestRule.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.mbridge.msdk.out.MBBannerView;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.BannerPlacementSize;
import com.taltator.addapptr.StickyBannerPlacement;
import com.taltator.addapptr.internal.ad.AdapterTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MintegralBannerTest {
    @Rule
    public final AdapterTestRule aatkit = new AdapterTestRule();

    @Test
    public void stickyBannerLoadsAndShowsTheMintegralBanner() throws Exception {
        aatkit.start("MINTEGRAL", "BANNER", "app1:key1:placement1:unit1", "banner", "Banner320x53", null);
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("banner", BannerPlacementSize.Banner320x53);
        banner.startAutoReload();

        waitFor(banner::hasAd);

        ViewGroup view = (ViewGroup) banner.getPlacementView();
        // The Mintegral view is the placement view's first child; one child inside it shows that
        // the ad content was attached.
        MBBannerView mbView = (MBBannerView) view.getChildAt(0);
        assertEquals(1, mbView.getChildCount());
    }
}
