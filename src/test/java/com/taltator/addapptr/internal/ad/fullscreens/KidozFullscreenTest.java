/*
 * Checks that a fullscreen placement with a Kidoz rule loads, shows its interstitial in a dialog
 * and tells its listener it paused for the ad.
 */
package com.taltator.addapptr.internal.ad.fullscreens;

import static com.taltator.addapptr.internal.ad.AdapterTestRule.waitFor;
import static org.junit.Assert.assertTrue;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.FullscreenPlacement;
import com.taltator.addapptr.internal.ad.AdapterTestRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KidozFullscreenTest {
    @Rule
    public final AdapterTestRule aatkit = new AdapterTestRule();

    @Test
    public void fullscreenLoadsAndShowsTheKidozInterstitial() throws Exception {
        // A fullscreen rule, so the slot that the banner tests fill with a size is null.
        aatkit.start("KIDOZ", "FULLSCREEN", "game1:publisher1", "fullscreen", null, null);
        FullscreenPlacement fullscreen = AATKit.createFullscreenPlacement("fullscreen");
        FullscreenListener listener = new FullscreenListener();
        fullscreen.setListener(listener);
        fullscreen.startAutoReload();

        waitFor(fullscreen::hasAd);

        assertTrue(fullscreen.show());
        // Robolectric's latest dialog is the interstitial, and it must already be showing when
        // show returns.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Set by onPauseForAd, which has to fire during show.
        assertTrue(listener.paused);
    }
}
