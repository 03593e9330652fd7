package com.taltator.addapptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import rulesserver.RulesServer;
import tv.superawesome.sdk.publisher.SABannerAd;

@RunWith(RobolectricTestRunner.class)
public class AATKitTest {
    private RulesServer server;
    private Path rulesFile;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        resetAATKit();
        rulesFile = Paths.get(getClass().getResource("rules.json").toURI());
        server = new RulesServer(rulesFile);
        System.setProperty("aatkit.rulesUrl", server.getUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void init() {
        AATKit.init(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() throws Exception {
        resetAATKit();
        server.close();
        System.clearProperty("aatkit.rulesUrl");
    }

    @Test
    public void initLoadsTheRulesFromTheServerAndCachesThem() throws Exception {
        String rules = new String(Files.readAllBytes(rulesFile), StandardCharsets.UTF_8);
        init();
        waitFor(() -> cachedRules() != null);

        assertEquals(rules, cachedRules());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void stickyBannerLoadsAndShowsItsBanner() {
        init();
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("hearts_android_banner_320", BannerPlacementSize.Banner320x53);
        AATKit.onActivityResume(activity);
        banner.startAutoReload();

        waitFor(banner::hasAd);

        ViewGroup view = (ViewGroup) banner.getPlacementView();
        assertEquals(1, view.getChildCount());
        assertEquals(1, ((SABannerAd) view.getChildAt(0)).getChildCount());
    }

    /**
     * The first rule for the placement has an id the network rejects, so each load goes on to the
     * second.
     */
    @Test
    public void fullscreenWithAutoReloadLoadsShowsAndReloads() {
        init();
        FullscreenPlacement fullscreen = AATKit.createFullscreenPlacement("hearts_android_fullscreen");
        AATKit.onActivityResume(activity);
        fullscreen.startAutoReload();

        waitFor(fullscreen::hasAd);
        assertTrue(fullscreen.show());
        assertFalse(fullscreen.hasAd());
        waitFor(fullscreen::hasAd);
        assertTrue(fullscreen.show());
    }

    /**
     * Rules cached less than 1.5 days ago are used without asking the server; older ones only
     * when the server fails.
     */
    @Test
    public void cachedRulesServeWhileFreshOrWhenTheServerFails() throws Exception {
        cacheRules(System.currentTimeMillis());
        init();
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("hearts_android_banner_320", BannerPlacementSize.Banner320x53);
        AATKit.onActivityResume(activity);
        banner.startAutoReload();
        waitFor(banner::hasAd);
        assertEquals(0, server.getRequestCount());

        resetAATKit();
        server.close();
        cacheRules(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
        init();
        banner = AATKit.createStickyBannerPlacement("hearts_android_banner_320", BannerPlacementSize.Banner320x53);
        AATKit.onActivityResume(activity);
        banner.startAutoReload();
        waitFor(banner::hasAd);
    }

    private void cacheRules(long timestamp) throws Exception {
        preferences().edit()
                .putString("aatkit_cached_rules_", new String(Files.readAllBytes(rulesFile), StandardCharsets.UTF_8))
                .putString("aatkit_cached_rules_timestamp_", String.valueOf(timestamp))
                .commit();
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("aatkit_preferences", Context.MODE_PRIVATE);
    }

    private String cachedRules() {
        return preferences().getString("aatkit_cached_rules_", null);
    }

    /**
     * Runs the main looper until the condition holds; the rules arrive from another thread.
     */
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

    /**
     * AATKit is a process-wide singleton: each test starts it anew, without the placements of the
     * test before.
     */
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
