/*
 * Checks a Mintegral fullscreen placement twice: as a plain interstitial and, with app-open extra
 * info, as a splash. loadAndShow starts the rule, loads and shows the ad, then checks the dialog
 * and the pause callback. The splash test then dismisses the dialog and waits for the resume.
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
public class MintegralFullscreenTest {
    @Rule
    public final AdapterTestRule aatkit = new AdapterTestRule();

    @Test
    public void fullscreenLoadsAndShowsTheMintegralInterstitial() throws Exception {
        loadAndShow(null);
    }

    /**
     * A rule marked as app open takes the splash handler instead of the interstitial one, whose
     * dismissal brings the app back from the ad.
     */
    @Test
    public void appOpenRuleLoadsShowsAndDismissesTheMintegralSplash() throws Exception {
        FullscreenListener listener = loadAndShow("format=splash|isAppOpen=1");
        // Dismissing the dialog is what brings the app back; waiting on resumed confirms that
        // onResumeAfterAd followed.
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> listener.resumed);
    }

    private FullscreenListener loadAndShow(String extraInfo) throws Exception {
        // A null extraInfo leads to the interstitial path; "format=splash|isAppOpen=1" leads to
        // the splash path.
        aatkit.start("MINTEGRAL", "FULLSCREEN", "app1:key1:placement1:unit1", "fullscreen", null, extraInfo);
        FullscreenPlacement fullscreen = AATKit.createFullscreenPlacement("fullscreen");
        FullscreenListener listener = new FullscreenListener();
        fullscreen.setListener(listener);
        fullscreen.startAutoReload();

        waitFor(fullscreen::hasAd);

        assertTrue(fullscreen.show());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(listener.paused);
        // Returned so the caller can wait on later callbacks such as resumed.
        return listener;
    }
}
