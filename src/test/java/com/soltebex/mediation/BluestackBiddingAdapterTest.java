package com.soltebex.mediation;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.soltebex.DispatcherRule;
import com.soltebex.PageLoadingWebView;
import com.soltebex.sdk.perf.banner.BannerAdView2;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.BannerPlacementSize;
import com.taltator.addapptr.StickyBannerPlacement;
import com.taltator.addapptr.TestAATKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Bluestack placements of AATKit whose dispatcher answer names "bluestack": the bidding adapter
 * asks its bidders (Facebook), then the SDK's own ad server (the stand-in dispatcher's
 * adrequest-perf answer), and renders its ad or hands a won bid to the bidder's network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageLoadingWebView.class)
public class BluestackBiddingAdapterTest {
    private static final String PERF = "/v4.3.2/adrequest-perf";

    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(BluestackBiddingAdapterTest.class, "dispatcher_bluestack.json");
    private TestAATKit aatKit;

    @Before
    public void setUp() throws Exception {
        aatKit = new TestAATKit("/com/soltebex/mediation/bluestack_perf_rules.json");
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
    }

    private View loadBanner(String perfAnswer) throws Exception {
        dispatcher.answer(PERF, perfAnswer);
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("bluestack_banner", BannerPlacementSize.Banner320x53);
        banner.startAutoReload();
        waitFor(banner::hasAd);
        return ((ViewGroup) banner.getPlacementView()).getChildAt(0);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Once the Facebook bidder has answered, the ad server is asked for the placement's ad, and
     * the banner shows its markup.
     */
    @Test
    public void bannerRendersTheAdServersAnswerAfterTheBidderAnswered() throws Exception {
        View view = loadBanner("perf_banner.json");

        assertTrue(view instanceof BannerAdView2);
        assertTrue(dispatcher.server.getPaths().contains(PERF + "/perf-9"));
        assertEquals("<html><body><a href='https://landing.example/'>Play cards</a></body></html>",
                shadowOf(findWebView(view)).getLastLoadDataWithBaseURL().data);
    }

    /**
     * The ad server's answer is Facebook's won bid: Facebook loads it, and its banner is shown.
     */
    @Test
    public void aWonFacebookBidIsLoadedByFacebook() throws Exception {
        View view = loadBanner("perf_fb_bid.json");

        assertTrue(view instanceof com.facebook.ads.AdView);
        assertEquals("Ad fb-3", ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
    }

    /**
     * An answer without an ad fails the bluestack adapter, and the dispatcher's next adapter
     * loads the banner.
     */
    @Test
    public void anAnswerWithoutAnAdMovesOnToTheNextAdapter() throws Exception {
        View view = loadBanner("perf_none.json");

        assertTrue(view instanceof com.google.android.gms.ads.AdView);
        assertEquals("Ad unit-7", ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
    }
}
