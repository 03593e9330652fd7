package com.soltebex.mediation;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.soltebex.DispatcherRule;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.util.MNGPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * A SmartAdServer interstitial mediated by SolteBexFactory, its adapter from the stand-in
 * dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartAdsAdapterTest {
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(SmartAdsAdapterTest.class, "dispatcher_smart.json");

    /**
     * The loaded interstitial shows once: shown then gone, and it is no longer ready.
     */
    @Test
    public void interstitialLoadsShowsOnceAndCloses() {
        Context context = RuntimeEnvironment.getApplication();
        SolteBexFactory.initialize(context, "app1");
        SolteBexFactory factory = new SolteBexFactory(context);
        factory.setPlacementId("/app1/46");
        List<String> events = new ArrayList<>();
        factory.setInterstitialListener(new MNGInterstitialListener() {
            @Override public void interstitialDidLoad() { events.add("loaded"); }

            @Override public void interstitialDidFail(Exception exception) { events.add("failed"); }

            @Override public void interstitialDidShown() { events.add("shown"); }

            @Override public void interstitialDisappear() { events.add("closed"); }
        });

        factory.loadInterstitial(new MNGPreference(), false);
        waitFor(() -> !events.isEmpty());
        assertTrue(factory.displayInterstitial());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("loaded", "shown", "closed"), events);
        assertFalse(factory.isInterstitialReady());
    }
}
