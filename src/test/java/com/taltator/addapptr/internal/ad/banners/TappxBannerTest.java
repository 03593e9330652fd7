package com.taltator.addapptr.internal.ad.banners;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tappxserver.TappxAdServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TappxBannerTest.LoadedWebViews.class)
public class TappxBannerTest {
    private TestAATKit aatKit;
    private TappxAdServer adServer;

    @Before
    public void setUp() throws Exception {
        // The list is static and outlives each test, so it is emptied before a test looks for its
        // first ad view.
        LoadedWebViews.views.clear();
        aatKit = new TestAATKit(TestAATKit.rules(getClass(), "tappx_rules.json"), true);
        adServer = new TappxAdServer();
        // Set before startBanner runs, so the first ad request goes to this server.
        System.setProperty("tappx.adServerUrl", adServer.getUrl());
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
        adServer.close();
        // Cleared so later tests in the same JVM do not point at the closed server.
        System.clearProperty("tappx.adServerUrl");
    }

    /**
     * The ad server's markup for the placement key is loaded into the HTML ad view; once the ad
     * reports tappx://loadFinished the sticky banner shows it at 320x50.
     */
    @Test
    public void stickyBannerShowsTheAdServersMarkup() {
        // Registered under tappx-key, the key the placement requests (the no-fill test below
        // checks the request's key).
        adServer.addAd("tappx-key", "BANNER", "<p>ad</p>");
        StickyBannerPlacement banner = startBanner();
        // The ad view is recorded only once the server has answered and markup was loaded, so a
        // non-empty list means a response arrived.
        waitFor(() -> !LoadedWebViews.views.isEmpty());
        WebView adView = LoadedWebViews.views.get(0);
        assertEquals("<p>ad</p>", shadowOf(adView).getLastLoadDataWithBaseURL().data);

        // The banner has no ad until the page reports loadFinished, so the test sends that URL to
        // the WebViewClient itself.
        shadowOf(adView).getWebViewClient().shouldOverrideUrlLoading(adView, "tappx://loadFinished");
        waitFor(banner::hasAd);

        // The views nest as placement view, container, Tappx banner, web view; the shown child
        // must be the very web view that got the markup.
        ViewGroup container = (ViewGroup) ((ViewGroup) banner.getPlacementView()).getChildAt(0);
        ViewGroup tappxBanner = (ViewGroup) container.getChildAt(0);
        assertSame(adView, tappxBanner.getChildAt(0));
        Map<String, String> request = adServer.getRequests().get(0);
        // The placement is Banner320x53, yet the request to the server asks for 320x50.
        assertEquals("320x50", request.get("size"));
    }

    /**
     * A tap on the ad's link is AATKit's click, heard once: the link opens outside the ad (a view
     * intent) and does not load in the banner, which keeps its page.
     */
    @Test
    public void tappedLinkIsAClickAndOpensOutsideTheAd() {
        String link = "https://example.com/landing";
        adServer.addAd("tappx-key", "BANNER", "<a href=\"" + link + "\">ad</a>");
        StickyBannerPlacement banner = startBanner();
        // Clicks records the network of each click reported to the statistics listener.
        Clicks clicks = new Clicks();
        banner.setStatisticsListener(clicks);
        waitFor(() -> !LoadedWebViews.views.isEmpty());
        WebView adView = LoadedWebViews.views.get(0);
        shadowOf(adView).getWebViewClient().shouldOverrideUrlLoading(adView, "tappx://loadFinished");
        waitFor(banner::hasAd);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Without a resolver for this VIEW intent the package manager finds no activity for the
        // link, so one is registered before the tap.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());

        // The tap comes before the navigation, so the link load is taken as a user click.
        Clicks.tap(adView);
        // A true return means the WebView does not load the link itself, so the banner keeps its
        // page.
        assertTrue(shadowOf(adView).getWebViewClient().shouldOverrideUrlLoading(adView, link));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        // One entry shows that the click was reported exactly once and attributed to Tappx.
        assertEquals(List.of(AdNetwork.TAPPX), clicks.networks);
        ViewGroup container = (ViewGroup) ((ViewGroup) banner.getPlacementView()).getChildAt(0);
        // The same web view is still shown after the click.
        assertSame(adView, ((ViewGroup) container.getChildAt(0)).getChildAt(0));
    }

    /**
     * A placement key the ad server has no ad for is answered with no fill: the placement hears
     * that there is no ad, and nothing was loaded into a web view.
     */
    @Test
    public void unknownPlacementKeyEndsInNoAd() {
        // Only other-key has an ad, so the request for tappx-key gets no fill.
        adServer.addAd("other-key", "BANNER", "<p>ad</p>");
        StickyBannerPlacement banner = startBanner();
        NoAdListener listener = new NoAdListener();
        banner.setListener(listener);
        waitFor(() -> listener.noAd);

        assertEquals("tappx-key", adServer.getRequests().get(0).get("key"));
        // An empty list shows that no markup was ever loaded into a web view on no fill.
        assertTrue(LoadedWebViews.views.isEmpty());
    }

    /**
     * Initializes AATKit with the Robolectric application, creates the 320x53 sticky placement,
     * resumes the test activity, and only then starts auto-reload; callers wait for the outcome
     * themselves.
     */
    private StickyBannerPlacement startBanner() {
        AATKit.init(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("banner", BannerPlacementSize.Banner320x53);
        AATKit.onActivityResume(aatKit.activity);
        banner.startAutoReload();
        return banner;
    }

    /**
     * Notes the web views given markup, standing for the page whose script would report its state.
     */
    @Implements(WebView.class)
    public static class LoadedWebViews extends ShadowWebView {
        /**
         * Static because Robolectric makes one shadow per WebView; the shared list gathers the
         * views from all of them.
         */
        static final List<WebView> views = new ArrayList<>();
        @RealObject
        private WebView realWebView;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // The parent call keeps the standard shadow's record, which the tests read back
            // through getLastLoadDataWithBaseURL.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            views.add(realWebView);
        }
    }
}
