package com.taltator.addapptr.internal.ad.banners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.AdView;
import com.melnoto.sdk.RTBBannerView;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.BannerPlacementSize;
import com.taltator.addapptr.StickyBannerPlacement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import rtbserver.BidServer;
import rulesserver.RulesServer;

@RunWith(RobolectricTestRunner.class)
public class GraviteRTBBannerTest {
    private RulesServer rulesServer;
    private BidServer bidServer;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        resetAATKit();
        rulesServer = new RulesServer(Paths.get(getClass().getResource("gravite_rules.json").toURI()));
        bidServer = new BidServer();
        System.setProperty("aatkit.rulesUrl", rulesServer.getUrl());
        System.setProperty("gravite.rtbUrl", bidServer.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        resetAATKit();
        rulesServer.close();
        bidServer.close();
        System.clearProperty("aatkit.rulesUrl");
        System.clearProperty("gravite.rtbUrl");
    }

    /**
     * The bid server's own markup wins: the banner shows it in a WebView.
     */
    @Test
    public void bannerLoadsAndShowsTheBidServersMarkup() {
        bidServer.addBid(42, null, 1.5, "<a href=\"https://example.com/\">ad</a>");
        View ad = loadBanner();

        assertTrue(ad instanceof WebView);
        Map<String, String> request = bidServer.getRequests().get(0);
        assertEquals("com.ixmeno.test", request.get("appId"));
        assertEquals("320", request.get("width"));
    }

    /**
     * The AdMob bidder named in the rule's extra info sends its signals and outbids the server's
     * own demand: its AdView shows the won ad string and reports the impression at the price.
     */
    @Test
    public void admobBidderWinsTheAuctionAndShowsItsAd() {
        bidServer.addBid(42, null, 1.0, "<p>own</p>");
        bidServer.addBid(42, "Admob", 2.0, "admob-ad-string");
        View ad = loadBanner();

        assertTrue(ad instanceof AdView);
        assertEquals("ca-app-pub-1/2", ((AdView) ad).getAdUnitId());
        waitFor(() -> bidServer.getImpressions() == 1);
    }

    private View loadBanner() {
        AATKit.init(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("banner", BannerPlacementSize.Banner320x53);
        AATKit.onActivityResume(activity);
        banner.startAutoReload();
        waitFor(banner::hasAd);
        RTBBannerView rtbBanner = (RTBBannerView) ((ViewGroup) banner.getPlacementView()).getChildAt(0);
        return ((ViewGroup) rtbBanner.getChildAt(0)).getChildAt(0);
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void resetAATKit() throws Exception {
        Class<?> builder = Class.forName("com.taltator.addapptr.internal.PlacementBuilder");
        Object instance = builder.getField("INSTANCE").get(null);
        for (Method method : builder.getMethods()) {
            if (method.getName().startsWith("destroy") && method.getParameterCount() == 0) {
                method.invoke(instance);
            }
        }
        Field controller = AATKit.class.getDeclaredField("adController");
        controller.setAccessible(true);
        controller.set(null, null);
    }
}
