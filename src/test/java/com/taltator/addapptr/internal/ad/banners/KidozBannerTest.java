/*
 * Checks that a multi-size banner placement with a Kidoz rule loads an ad and hands over a layout
 * holding a visible Kidoz banner view. The listener stores the layout from onHaveAdWithBannerView
 * in a one-element array. The test thread waits on that array, then inspects the view; the other
 * callbacks are left empty.
 */
package com.taltator.addapptr.internal.ad.banners;

import static com.taltator.addapptr.internal.ad.AdapterTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.kidoz.sdk.api.ads.banner.KidozBannerView;
import com.taltator.addapptr.BannerPlacementLayout;
import com.taltator.addapptr.MultiSizeBannerPlacement;
import com.taltator.addapptr.MultiSizeBannerPlacementListener;
import com.taltator.addapptr.Placement;
import com.taltator.addapptr.internal.PlacementBuilder;
import com.taltator.addapptr.internal.ad.AdapterTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KidozBannerTest {
    @Rule
    public final AdapterTestRule aatkit = new AdapterTestRule();

    /**
     * Kidoz takes only multi-size banner rules.
     */
    @Test
    public void multiSizeBannerLoadsAndShowsTheKidozBanner() throws Exception {
        // The size slot gets MultipleSizes, which matches the multi-size placement created next
        // from PlacementBuilder.
        aatkit.start("KIDOZ", "BANNER", "game1:publisher1", "multisize", "MultipleSizes", null);
        MultiSizeBannerPlacement placement = PlacementBuilder.INSTANCE.createMultiSizeBannerPlacement("multisize");
        // A one-element array lets the anonymous listener hand the layout out, since a local
        // captured by an inner class must stay effectively final.
        BannerPlacementLayout[] layout = new BannerPlacementLayout[1];
        placement.setListener(new MultiSizeBannerPlacementListener() {
            @Override
            public void onHaveAdWithBannerView(Placement placement, BannerPlacementLayout bannerView) {
                layout[0] = bannerView;
            }

            @Override
            public void onNoAd(Placement placement) {
            }

            @Override
            public void onPauseForAd(Placement placement) {
            }

            @Override
            public void onResumeAfterAd(Placement placement) {
            }
        });
        assertTrue(placement.reload());

        // The listener fills layout[0] only when an ad arrives, so a non-null entry means the load
        // succeeded.
        waitFor(() -> layout[0] != null);

        // The Kidoz view is the layout's first child; it has to be VISIBLE and hold one child for
        // the ad to be seen.
        KidozBannerView kidozView = (KidozBannerView) layout[0].getChildAt(0);
        assertEquals(View.VISIBLE, kidozView.getVisibility());
        assertEquals(1, kidozView.getChildCount());
    }
}
