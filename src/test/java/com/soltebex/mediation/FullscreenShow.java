/*
 * Creates, loads and shows an AATKit fullscreen placement in its constructor and keeps what the
 * test needs: the intent of the ad activity that was started, and the pause and resume callbacks
 * in the order they arrived. The constructor blocks until the placement has an ad, fails the test
 * if show returns false, and idles the main looper because the activity start is posted there. The
 * dispatcher's answer must be set before construction.
 */
package com.soltebex.mediation;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.FullscreenPlacement;
import com.taltator.addapptr.FullscreenPlacementListener;
import com.taltator.addapptr.Placement;

import java.util.ArrayList;
import java.util.List;

/**
 * A fullscreen placement of AATKit loaded and shown from the app's activity: the ad activity it
 * started (once the main looper ran), and the pause and resume it reports, in order.
 */
class FullscreenShow implements FullscreenPlacementListener {
    /**
     * Filled by the listener callbacks; tests read it after reporting the app's resume.
     */
    final List<String> events = new ArrayList<>();
    final FullscreenPlacement placement;
    final Intent shown;

    FullscreenShow(String placementName, Activity activity) {
        placement = AATKit.createFullscreenPlacement(placementName);
        placement.setListener(this);
        placement.startAutoReload();
        waitFor(placement::hasAd);
        assertTrue(placement.show());
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so tests must read it
        // from this field and not from the shadow.
        shown = shadowOf(activity).getNextStartedActivity();
    }

    @Override public void onHaveAd(Placement placement) {}

    @Override public void onNoAd(Placement placement) {}

    @Override public void onPauseForAd(Placement placement) { events.add("pause"); }

    @Override public void onResumeAfterAd(Placement placement) { events.add("resume"); }
}
