package com.taltator.addapptr.internal.ad.fullscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melnoto.sdk.internal.adformats.fullscreen.RTBFullscreenActivity;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.FullscreenPlacement;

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
import java.util.function.BooleanSupplier;

import rtbserver.BidServer;
import rulesserver.RulesServer;

@RunWith(RobolectricTestRunner.class)
public class GraviteRTBFullscreenTest {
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
     * The won markup is shown by the SDK's fullscreen activity, with the price macro filled.
     */
    @Test
    public void fullscreenLoadsAndShowsTheWonMarkupInItsActivity() {
        bidServer.addBid(43, null, 2.5, "<p>ad at ${AUCTION_PRICE}</p>");
        FullscreenPlacement fullscreen = load("fullscreen");

        assertTrue(fullscreen.show());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RTBFullscreenActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("Close_button_delay", 0));
        assertEquals("<p>ad at 2.5</p>", RTBFullscreenActivity.getJAVASCRIPT());
    }

    /**
     * The AdMob bidder of the rule wins with its signals: its interstitial shows and reports the
     * impression.
     */
    @Test
    public void admobBidderWinsAndShowsItsInterstitial() {
        bidServer.addBid(44, null, 1.0, "<p>own</p>");
        bidServer.addBid(44, "Admob", 3.0, "admob-ad-string");
        FullscreenPlacement fullscreen = load("fullscreen_bidding");

        assertTrue(fullscreen.show());
        waitFor(() -> bidServer.getImpressions() == 1);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private FullscreenPlacement load(String name) {
        AATKit.init(new AATKitConfiguration(RuntimeEnvironment.getApplication()));
        FullscreenPlacement fullscreen = AATKit.createFullscreenPlacement(name);
        AATKit.onActivityResume(activity);
        fullscreen.startAutoReload();
        waitFor(fullscreen::hasAd);
        return fullscreen;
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
