/*
 * Drives each placement kind through AATKit the way an app would. setUp gives every test a freshly
 * reset AATKit on placements.json. Each test creates a placement under a name that a rule targets,
 * then polls with waitFor until the rules, fetched asynchronously, have produced an ad. Reload
 * periods are advanced by idling the main looper for looper seconds, so the timing assertions rest
 * on the looper clock and not on wall time. Multi-size and auto-load banners report through
 * Banners, which records in arrival order both the layouts handed over and the pause and resume
 * events.
 */
package com.taltator.addapptr;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.superawesome.sdk.publisher.SABannerAd;

/**
 * Each placement kind created through AATKit, taking its rules from the stand-in rules server and
 * loading through the SuperAwesome stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementKindsTest {
    private TestAATKit aatKit;

    @Before
    public void setUp() throws Exception {
        // Built anew for each test, so AATKit is reset and a fresh rules server is serving.
        // tearDown closes it, which clears the static state again for the next test.
        aatKit = new TestAATKit("placements.json");
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
    }

    @Test
    public void appOpenAdLoadsTheRuleNamedForItAndShows() {
        AppOpenAdPlacement appOpen = AATKit.createAppOpenAdPlacement("app_open");
        // The app-open placement loads only when asked to, so without reload hasAd would never
        // turn true.
        appOpen.reload();

        // hasAd can turn true only after the rules have arrived off the main thread and the load
        // has finished, so the test polls instead of checking once.
        waitFor(appOpen::hasAd);
        assertTrue(appOpen.show());
    }

    /**
     * Started before the rules came, the banner is replaced after the default 30 s; the rule's 15 s
     * apply from the next period on.
     */
    @Test
    public void stickyBannerIsReplacedEveryReloadIntervalOfItsRule() {
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("sticky", BannerPlacementSize.Banner320x53);
        ViewGroup frame = (ViewGroup) banner.getPlacementView();
        banner.startAutoReload();
        waitFor(banner::hasAd);

        View first = frame.getChildAt(0);
        // The banner started before the rules came, so its first period is the default 30 s. After
        // 15 s the first view is still shown, and the next 15 s (30 s in all) replace it. From
        // then on the rule's 15 s apply, so each further 15 s swaps the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertSame(first, frame.getChildAt(0));
        replacedAfter(frame, 15);
        replacedAfter(frame, 15);
        replacedAfter(frame, 15);
    }

    /**
     * Advances looper time by the given seconds, then polls until the first child is a different
     * view. A replacement that finishes loading only after the timer fires still counts. If none
     * comes, waitFor's timeout fails the test.
     */
    private static void replacedAfter(ViewGroup frame, int seconds) {
        View shown = frame.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        waitFor(() -> frame.getChildAt(0) != shown);
    }

    @Test
    public void autoLoadBannerShowsABannerAndReplacesItAfterTheReloadInterval() {
        // An auto-load banner starts loading by itself; no reload or startAutoReload call is made.
        AutoLoadBannerPlacement banner = AATKit.createAutoLoadBannerPlacement("auto_banner", BannerPlacementSize.Banner320x53);
        ViewGroup frame = (ViewGroup) banner.getPlacementView();

        waitFor(banner::hasAd);
        View first = frame.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> frame.getChildAt(0) != first);
        // The new banner takes the old one's place instead of being added beside it, so the frame
        // holds exactly one child.
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void autoLoadMultiSizeBannerHandsOverABannerAndAnotherAfterTheReloadInterval() {
        AutoLoadMultiSizeBannerPlacement placement = AATKit.createAutoLoadMultiSizeBannerPlacement("auto_multi_size");
        Banners banners = new Banners();
        placement.setListener(banners);

        waitFor(() -> banners.received.size() == 1);
        // The first banner came without any reload call; the second must follow after 30 s of
        // looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> banners.received.size() == 2);
    }

    @Test
    public void multiSizeBannerHandsItsBannerToTheListener() {
        MultiSizeBannerPlacement placement = AATKit.createMultiSizeBannerPlacement("multi_size");
        Banners banners = new Banners();
        placement.setListener(banners);
        placement.reload();

        waitFor(() -> banners.received.size() == 1);
        // The layout handed over wraps the SABannerAd, and that view must itself hold exactly one
        // child view once loaded.
        assertEquals(1, ((SABannerAd) banners.received.get(0).getChildAt(0)).getChildCount());
    }

    /**
     * A click on a banner pauses the app for its ad; the app is back on the next resume.
     */
    @Test
    public void clickOnAMultiSizeOrAutoLoadBannerPausesForTheAdUntilTheNextResume() {
        MultiSizeBannerPlacement multiSize = AATKit.createMultiSizeBannerPlacement("multi_size");
        AutoLoadMultiSizeBannerPlacement autoLoad = AATKit.createAutoLoadMultiSizeBannerPlacement("auto_multi_size");
        Banners multiSizeBanners = new Banners();
        Banners autoLoadBanners = new Banners();
        multiSize.setListener(multiSizeBanners);
        autoLoad.setListener(autoLoadBanners);
        // Only the multi-size placement needs reload. The auto-load one loads by itself, so a
        // single waitFor covers both.
        multiSize.reload();
        waitFor(() -> multiSizeBanners.received.size() == 1 && autoLoadBanners.received.size() == 1);

        for (Banners banners : List.of(multiSizeBanners, autoLoadBanners)) {
            // A click on the network's view reports onPauseForAd to that placement's listener
            // only, so each list holds exactly one pause and no resume yet.
            banners.received.get(0).getChildAt(0).performClick();
            assertEquals(List.of("pause"), banners.displayEvents);
        }
        // Resume-after-ad reaches both listeners only once the activity has passed through pause
        // and then resume, in that order.
        AATKit.onActivityPause(aatKit.activity);
        AATKit.onActivityResume(aatKit.activity);
        assertEquals(List.of("pause", "resume"), multiSizeBanners.displayEvents);
        assertEquals(List.of("pause", "resume"), autoLoadBanners.displayEvents);
    }

    @Test
    public void infeedBannerServesARequest() {
        InfeedBannerPlacement infeed = AATKit.createInfeedBannerPlacement("infeed", null);
        List<BannerPlacementLayout> banners = new ArrayList<>();
        // The callback gets a layout and an error, and only the layout is kept. On failure a null
        // would be added, and the instanceof check below would fail.
        infeed.requestAd(new BannerRequest(null), (layout, error) -> banners.add(layout));

        waitFor(() -> !banners.isEmpty());
        assertTrue(banners.get(0).getChildAt(0) instanceof SABannerAd);
    }

    @Test
    public void bannerCacheIsConsumedAndRefilled() {
        // Cache size 1: one loaded banner fills the cache, so each consume empties it and a refill
        // follows.
        BannerCache cache = AATKit.createBannerCache(new BannerCacheConfiguration("cache", 1));
        // A one-element array, because the anonymous delegate can only capture effectively final
        // locals but still has to count.
        int[] fills = {0};
        cache.setCacheStatusDelegate(new BannerCache.CacheStatusDelegate() {
            @Override
            public void cacheIsNoLongerEmpty() {
                fills[0]++;
            }

            @Override
            public void cacheIsEmpty() {
            }
        });

        waitFor(() -> fills[0] == 1);
        assertNotNull(cache.consume(true));
        // Right after the first consume the refill has not loaded yet, so the cache yields null.
        // fills reaches 2 when cacheIsNoLongerEmpty fires again.
        assertNull(cache.consume(true));
        waitFor(() -> fills[0] == 2);
        assertNotNull(cache.consume(true));
    }

    /**
     * Collects the banners a multi-size placement hands over.
     */
    private static class Banners implements MultiSizeBannerPlacementListener, AutoLoadMultiSizeBannerPlacementListener {
        /**
         * Layouts in the order they were handed over; index 0 is the first.
         */
        final List<BannerPlacementLayout> received = new ArrayList<>();
        /**
         * Records "pause" and "resume" in arrival order, so tests can compare exact sequences.
         */
        final List<String> displayEvents = new ArrayList<>();

        @Override
        public void onHaveAdWithBannerView(Placement placement, BannerPlacementLayout bannerView) {
            received.add(bannerView);
        }

        @Override
        public void onNoAd(Placement placement) {
        }

        @Override
        public void onPauseForAd(Placement placement) {
            displayEvents.add("pause");
        }

        @Override
        public void onResumeAfterAd(Placement placement) {
            displayEvents.add("resume");
        }
    }
}
