/*
 * Robolectric tests of AATKit against a local rules server that TestAATKit builds from a rules
 * file. They cover fetching the rules and caching them in shared preferences, a sticky banner, and
 * a fullscreen placement that reloads itself. Tests start the kit with init and resume the
 * activity before loading. The cache test writes the preference keys directly with a chosen
 * timestamp before init.
 */
package com.taltator.addapptr;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import tv.superawesome.sdk.publisher.SABannerAd;

@RunWith(RobolectricTestRunner.class)
public class AATKitTest {
    private Path rulesFile;
    private TestAATKit aatKit;

    @Before
    public void setUp() throws Exception {
        // The rules resource is resolved to a file path, so it can be read again in the tests and
        // serve as the cache content.
        rulesFile = TestAATKit.rules(getClass(), "rules.json");
        // Each test gets a fresh kit and server, closed in tearDown.
        aatKit = new TestAATKit(rulesFile, true);
    }

    /**
     * Kept out of setUp because the cache test must write preferences before the kit starts.
     */
    private void init() {
        AATKit.init(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
    }

    @Test
    public void initLoadsTheRulesFromTheServerAndCachesThem() throws Exception {
        // The file is read before init, so the cached string can be compared with exactly what the
        // server serves.
        String rules = new String(Files.readAllBytes(rulesFile), StandardCharsets.UTF_8);
        init();
        // The cache is written asynchronously, and the wait ends once the key exists.
        waitFor(() -> cachedRules() != null);

        assertEquals(rules, cachedRules());
        // One request only: the rules are fetched once.
        assertEquals(1, aatKit.server.getRequestCount());
    }

    @Test
    public void stickyBannerLoadsAndShowsItsBanner() {
        init();
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("hearts_android_banner_320", BannerPlacementSize.Banner320x53);
        // The activity is resumed before the load starts.
        AATKit.onActivityResume(aatKit.activity);
        banner.startAutoReload();

        waitFor(banner::hasAd);

        ViewGroup view = (ViewGroup) banner.getPlacementView();
        assertEquals(1, view.getChildCount());
        // The SABannerAd inside the placement view holds one child of its own.
        assertEquals(1, ((SABannerAd) view.getChildAt(0)).getChildCount());
    }

    /**
     * The first rule for the placement has an id the network rejects, so each load goes on to the
     * second. The next load starts once the shown ad is closed, when the app resumes.
     */
    @Test
    public void fullscreenWithAutoReloadLoadsShowsAndReloads() {
        init();
        FullscreenPlacement fullscreen = AATKit.createFullscreenPlacement("hearts_android_fullscreen");
        AATKit.onActivityResume(aatKit.activity);
        fullscreen.startAutoReload();

        waitFor(fullscreen::hasAd);
        assertTrue(fullscreen.show());
        // show consumes the ad, so no ad is available until the reload.
        assertFalse(fullscreen.hasAd());
        AATKit.onActivityPause(aatKit.activity);
        // Pausing and resuming the activity closes the shown ad, and that starts the next load.
        AATKit.onActivityResume(aatKit.activity);
        waitFor(fullscreen::hasAd);
        assertTrue(fullscreen.show());
    }

    /**
     * Rules cached less than 1.5 days ago are used without asking the server; older ones only
     * when the server fails.
     */
    @Test
    public void cachedRulesServeWhileFreshOrWhenTheServerFails() throws Exception {
        // Cached just now, well inside the 1.5-day window, so the kit must not ask the server.
        cacheRules(System.currentTimeMillis());
        init();
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("hearts_android_banner_320", BannerPlacementSize.Banner320x53);
        AATKit.onActivityResume(aatKit.activity);
        banner.startAutoReload();
        waitFor(banner::hasAd);
        assertEquals(0, aatKit.server.getRequestCount());

        // The reset lets the next init take effect, and closing the server makes any fetch fail.
        TestAATKit.reset();
        aatKit.server.close();
        // Two days is 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, past 1.5 days (129,600,000 ms).
        // The stale cache can only be used because the server fails.
        cacheRules(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
        init();
        banner = AATKit.createStickyBannerPlacement("hearts_android_banner_320", BannerPlacementSize.Banner320x53);
        AATKit.onActivityResume(aatKit.activity);
        banner.startAutoReload();
        // A banner loading here shows the stale rules were used.
        waitFor(banner::hasAd);
    }

    private void cacheRules(long timestamp) throws Exception {
        // The keys, including their trailing underscore, and the timestamp as a decimal string of
        // milliseconds must match what AATKit reads.
        preferences().edit()
                .putString("aatkit_cached_rules_", new String(Files.readAllBytes(rulesFile), StandardCharsets.UTF_8))
                .putString("aatkit_cached_rules_timestamp_", String.valueOf(timestamp))
                .commit();
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("aatkit_preferences", Context.MODE_PRIVATE);
    }

    /**
     * null until AATKit has written the rules, which is what the first test waits on.
     */
    private String cachedRules() {
        return preferences().getString("aatkit_cached_rules_", null);
    }
}
