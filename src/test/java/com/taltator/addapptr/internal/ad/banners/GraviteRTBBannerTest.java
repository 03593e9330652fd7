/*
 * Tests the RTB banner adapter end to end against a local bid server, whose URL is passed through
 * the gravite.rtbUrl system property. setUp serves the rules without initialising AATKit.
 * loadBanner then initialises it, creates the sticky banner, hooks up the Clicks statistics
 * listener, resumes the activity and waits for an ad. It then unwraps the RTB view down to the
 * view actually shown. Each test queues its bids first, so the auction result decides whether that
 * inner view is a WebView with markup or an AdView.
 */
package com.taltator.addapptr.internal.ad.banners;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdView;
import com.melnoto.sdk.RTBBannerView;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.BannerPlacementSize;
import com.taltator.addapptr.Clicks;
import com.taltator.addapptr.StickyBannerPlacement;
import com.taltator.addapptr.TestAATKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import rtbserver.BidServer;

@RunWith(RobolectricTestRunner.class)
public class GraviteRTBBannerTest {
    private TestAATKit aatKit;
    private BidServer bidServer;
    private final Clicks clicks = new Clicks();

    @Before
    public void setUp() throws Exception {
        // The two-argument constructor leaves AATKit uninitialised, so loadBanner can init it once
        // the bid server and its property are in place.
        aatKit = new TestAATKit(TestAATKit.rules(getClass(), "gravite_rules.json"), true);
        bidServer = new BidServer();
        // Set before loadBanner initialises AATKit, so the adapter sends its bid requests to this
        // server.
        System.setProperty("gravite.rtbUrl", bidServer.getUrl());
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
        bidServer.close();
        System.clearProperty("gravite.rtbUrl");
    }

    /**
     * The bid server's own markup wins: the banner shows it in a WebView.
     */
    @Test
    public void bannerLoadsAndShowsTheBidServersMarkup() {
        // A null bidder name marks the server's own demand, unlike the named AdMob bid in the last
        // test.
        bidServer.addBid(42, null, 1.5, "<a href=\"https://example.com/\">ad</a>");
        View ad = loadBanner();

        assertTrue(ad instanceof WebView);
        // Parameters of the first recorded request; the width of 320 comes from the Banner320x53
        // size.
        Map<String, String> request = bidServer.getRequests().get(0);
        assertEquals("com.ixmeno.test", request.get("appId"));
        assertEquals("320", request.get("width"));
    }

    /**
     * A navigation the shown page makes by itself stays in the ad: nothing opens and AATKit counts
     * no click. A link the user touched opens outside the ad and is counted once.
     */
    @Test
    public void onlyALinkTheUserTouchedIsAClick() {
        String link = "https://example.com/landing";
        bidServer.addBid(42, null, 1.5, "<a href=\"" + link + "\">ad</a>");
        WebView ad = (WebView) loadBanner();
        WebViewClient client = shadowOf(ad).getWebViewClient();
        // The page is marked finished before any navigation is checked.
        client.onPageFinished(ad, null);

        // false lets the WebView follow the navigation itself, so no activity is started and no
        // click is counted.
        assertFalse(client.shouldOverrideUrlLoading(ad, navigation("https://example.com/redirect")));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(List.of(), clicks.networks);

        // Clicks.tap delivers a touch to the ad view; only after it does the next navigation to
        // the link count as a click.
        Clicks.tap(ad);
        // true means the adapter handled the navigation by starting the ACTION_VIEW intent checked
        // below.
        assertTrue(client.shouldOverrideUrlLoading(ad, navigation(link)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        // Exactly one click, recorded under the network.
        assertEquals(List.of(AdNetwork.GRAVITERTB), clicks.networks);
    }

    /**
     * The AdMob bidder named in the rule's extra info sends its signals and outbids the server's
     * own demand: its AdView shows the won ad string and reports the impression at the price.
     */
    @Test
    public void admobBidderWinsTheAuctionAndShowsItsAd() {
        bidServer.addBid(42, null, 1.0, "<p>own</p>");
        // At 2.0 against 1.0, this bid outprices the server's own demand.
        bidServer.addBid(42, "Admob", 2.0, "admob-ad-string");
        View ad = loadBanner();

        assertTrue(ad instanceof AdView);
        assertEquals("ca-app-pub-1/2", ((AdView) ad).getAdUnitId());
        // The impression reaches the bid server asynchronously, so the test polls for it.
        waitFor(() -> bidServer.getImpressions() == 1);
    }

    private View loadBanner() {
        // Initialised here, after each test has queued its bids.
        AATKit.init(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("banner", BannerPlacementSize.Banner320x53);
        banner.setStatisticsListener(clicks);
        AATKit.onActivityResume(aatKit.activity);
        banner.startAutoReload();
        waitFor(banner::hasAd);
        // The placement view holds the RTB banner view, whose first child is a container around
        // the view actually shown.
        RTBBannerView rtbBanner = (RTBBannerView) ((ViewGroup) banner.getPlacementView()).getChildAt(0);
        return ((ViewGroup) rtbBanner.getChildAt(0)).getChildAt(0);
    }

    /**
     * A main-frame navigation to the URL that no gesture of the web view's own made.
     */
    private static WebResourceRequest navigation(String url) {
        // hasGesture is false, so every request built here looks like one the user did not
        // trigger; a user touch is signalled only through Clicks.tap.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
