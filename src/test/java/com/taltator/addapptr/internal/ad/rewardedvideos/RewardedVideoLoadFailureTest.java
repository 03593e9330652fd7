/*
 * Covers three cases where a rewarded load does not go the plain way, each inside its own
 * AdapterTestRun: a load error from the network, a reload while an ad is on screen, and several
 * placements competing for one ad unit. All three read RewardedVideoAdaptersTest.Rewards to see
 * whether onNoAd came, and read hasAd to see what the placement holds.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos;

import static com.taltator.addapptr.internal.ad.AdapterTestRun.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.RewardedVideoPlacement;
import com.taltator.addapptr.internal.ad.AdapterTestRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoLoadFailureTest {

    /** The network answers the load with an error: the placement reports that it has no ad. */
    @Test
    public void failedLoadReachesThePlacementsNoAd() throws Exception {
        // Static, so it outlives this test. The finally block resets it to null even when an
        // assertion fails; otherwise later ADMOB loads in the same JVM would fail too.
        RewardedAd.loadError = "No fill";
        try (AdapterTestRun run = new AdapterTestRun()) {
            RewardedVideoPlacement placement = AATKit.createRewardedVideoPlacement("rewarded_ADMOB");
            RewardedVideoAdaptersTest.Rewards listener = new RewardedVideoAdaptersTest.Rewards();
            placement.setListener(listener);
            // A single reload instead of auto-reload.
            placement.reload();

            waitFor(() -> listener.noAd);
            assertFalse(placement.hasAd());
        } finally {
            RewardedAd.loadError = null;
        }
    }

    /**
     * The network refuses a second load of its id while one is on screen: with auto-reload the
     * next load waits until the shown ad is closed (the app resumes), so no "no ad" comes.
     */
    @Test
    public void autoReloadLoadsTheNextAdOnceTheShownOneIsClosed() throws Exception {
        try (AdapterTestRun run = new AdapterTestRun()) {
            RewardedVideoPlacement placement = AATKit.createRewardedVideoPlacement("rewarded_SUPERAWESOME");
            RewardedVideoAdaptersTest.Rewards listener = new RewardedVideoAdaptersTest.Rewards();
            placement.setListener(listener);
            placement.startAutoReload();
            waitFor(placement::hasAd);

            assertTrue(placement.show());
            // Runs what show() posted to the main looper before the host activity pauses.
            shadowOf(Looper.getMainLooper()).idle();
            // Pause and then resume play the ad being opened over the app and closed again. The
            // auto-reload load is only expected after the resume.
            AATKit.onActivityPause(run.activity);
            AATKit.onActivityResume(run.activity);
            waitFor(placement::hasAd);
            // A load refused during the show would have set the flag, so none was refused.
            assertFalse(listener.noAd);
        }
    }

    /** An ad unit is held by one ad at a time; an ad refused it does not free it for others. */
    @Test
    public void refusedAdLeavesTheAdUnitToItsHolder() throws Exception {
        try (AdapterTestRun run = new AdapterTestRun()) {
            // holder loads first and keeps its ad, never showing it, so it holds the ad unit for
            // the whole test.
            RewardedVideoPlacement holder = AATKit.createRewardedVideoPlacement("rewarded_APPLOVINMAX");
            holder.reload();
            waitFor(holder::hasAd);

            // Two more placements on the same network. The second one also checks that the first
            // one's refusal did not free the unit.
            for (String name : new String[]{"second_APPLOVINMAX", "third_APPLOVINMAX"}) {
                RewardedVideoPlacement placement = AATKit.createRewardedVideoPlacement(name);
                RewardedVideoAdaptersTest.Rewards listener = new RewardedVideoAdaptersTest.Rewards();
                placement.setListener(listener);
                placement.reload();
                // The loop passes only if both get a no-ad. A load that filled would leave waitFor
                // waiting.
                waitFor(() -> listener.noAd);
            }
        }
    }
}
