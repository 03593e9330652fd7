/*
 * Checks that a sticky banner placement with an IronSource demand-only rule loads and shows an ad.
 * It also checks that a failed load ends in onNoAd and leaves the instance id free for the next
 * load. Each test starts the AATKit rule, creates the placement, then waits on a condition. The
 * static IronSource.standInNoFill switch is shared by all tests, so the @After hook puts it back
 * to false.
 */
package com.taltator.addapptr.internal.ad.banners;

import static com.taltator.addapptr.internal.ad.AdapterTestRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.BannerPlacementSize;
import com.taltator.addapptr.StickyBannerPlacement;
import com.taltator.addapptr.internal.ad.AdapterTestRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IronSourceBannerTest {
    @Rule
    public final AdapterTestRule aatkit = new AdapterTestRule();

    /**
     * Runs even when an assertion fails, so a test that left standInNoFill at true cannot make a
     * later test's loads fail.
     */
    @After
    public void fill() {
        IronSource.standInNoFill = false;
    }

    @Test
    public void stickyBannerLoadsAndShowsTheIronSourceBanner() throws Exception {
        aatkit.start("IRONSOURCENEW", "BANNER", "appkey:instance1", "banner", "Banner320x53", null);
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("banner", BannerPlacementSize.Banner320x53);
        banner.startAutoReload();

        // The load finishes after startAutoReload returns, so the test waits for hasAd before it
        // reads the view.
        waitFor(banner::hasAd);

        ViewGroup view = (ViewGroup) banner.getPlacementView();
        // The placement view holds the network's layout as its first child; exactly one child
        // inside that layout means the banner's content was attached.
        ISDemandOnlyBannerLayout layout = (ISDemandOnlyBannerLayout) view.getChildAt(0);
        assertEquals(1, layout.getChildCount());
    }

    /**
     * A failed load reaches the placement's onNoAd, and frees the instance id it reserved, so the
     * next load of the same id fills.
     */
    @Test
    public void failedLoadReachesOnNoAdAndFreesTheInstanceId() throws Exception {
        aatkit.start("IRONSOURCENEW", "BANNER", "appkey:instance1", "banner", "Banner320x53", null);
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("banner", BannerPlacementSize.Banner320x53);
        NoAdListener listener = new NoAdListener();
        banner.setListener(listener);
        // Set after the listener so the failed load is heard, and before reload so that this load
        // is the one that fails.
        IronSource.standInNoFill = true;
        assertTrue(banner.reload());
        // A true reload only means a load was started; onNoAd arriving confirms the failure
        // reached the placement.
        waitFor(() -> listener.noAd);

        IronSource.standInNoFill = false;
        // Same placement and instance id as the failed load; if the failed load had kept the id
        // reserved, this load would not fill and hasAd would never turn true.
        assertTrue(banner.reload());
        waitFor(banner::hasAd);
    }
}
