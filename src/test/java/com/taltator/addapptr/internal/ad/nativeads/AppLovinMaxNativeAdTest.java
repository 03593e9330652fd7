/*
 * Checks that a native placement with an AppLovin MAX rule loads an ad and, once attached to a
 * MaxNativeAdView, fills its title, body and call-to-action views. The static
 * MaxNativeAdLoader.servedAd decides which ad the loader hands out. It is set before the run and
 * cleared in finally, so it never leaks into other tests.
 */
package com.taltator.addapptr.internal.ad.nativeads;

import static com.taltator.addapptr.internal.ad.AdapterTestRun.waitFor;
import static org.junit.Assert.assertEquals;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.NativeAdPlacement;
import com.taltator.addapptr.internal.ad.AdapterTestRun;
import com.taltator.addapptr.internal.ad.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLovinMaxNativeAdTest {

    /** A native placement whose rule names AppLovin MAX loads its ad; attached, it shows the ad's assets. */
    @Test
    public void nativeAdHandsItsAssetsToTheLayout() throws Exception {
        MaxNativeAdLoader.servedAd = new MaxNativeAd("Card Night", "Play with friends", "Install");
        // try-with-resources closes the AdapterTestRun even when an assertion fails.
        try (AdapterTestRun run = new AdapterTestRun()) {
            NativeAdPlacement placement = AATKit.createNativeAdPlacement("native_APPLOVINMAX", false);
            placement.reload();
            // The load finishes after reload returns, so the test waits for hasAd before it asks
            // for the native ad.
            waitFor(placement::hasAd);

            NativeAd ad = placement.getNativeAd();
            MaxNativeAdView layout = new MaxNativeAdView(run.activity);
            ad.attachToLayout(layout, null, null, null);

            // Each text must match the field given to servedAd, which shows that the assets passed
            // from the loader's ad to the layout.
            assertEquals("Card Night", layout.getTitleTextView().getText().toString());
            assertEquals("Play with friends", layout.getBodyTextView().getText().toString());
            assertEquals("Install", layout.getCallToActionButton().getText().toString());
        } finally {
            // Cleared in finally so a later test does not receive this ad.
            MaxNativeAdLoader.servedAd = null;
        }
    }
}
