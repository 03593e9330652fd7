/*
 * Test helper that builds its own resumed activity, starts the factory in it, loads one
 * interstitial with itself as the listener, waits for the first callback and then displays the ad.
 * Callers read the event names afterwards, in the order the callbacks came.
 */
package com.soltebex.mediation;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.util.MNGPreference;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * An interstitial of one placement loaded by SolteBexFactory from its own activity, then shown; the
 * events its listener hears are noted in order.
 */
class InterstitialShow implements MNGInterstitialListener {
    /**
     * Robolectric's setup runs the activity through create, start and resume before the
     * constructor body, so initialize and the factory both receive a live activity.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final SolteBexFactory factory;
    final List<String> events = new ArrayList<>();

    InterstitialShow(String placementId) {
        // The factory is initialized with the activity before it is constructed, and the same
        // order is used in the banner test.
        SolteBexFactory.initialize(activity, "app1");
        factory = new SolteBexFactory(activity);
        factory.setPlacementId(placementId);
        factory.setInterstitialListener(this);
        factory.loadInterstitial(new MNGPreference(), false);
        // Either callback, load or failure, ends the wait. Display is then required to report
        // true, so a construction that does not reach a shown ad ends with an assertion error.
        waitFor(() -> !events.isEmpty());
        assertTrue(factory.displayInterstitial());
    }

    /**
     * Each callback only appends its name, so the list records the order of events and keeps
     * repeats.
     */
    @Override public void interstitialDidLoad() { events.add("loaded"); }

    @Override public void interstitialDidFail(Exception exception) { events.add("failed"); }

    @Override public void interstitialDidShown() { events.add("shown"); }

    @Override public void interstitialDisappear() { events.add("closed"); }
}
