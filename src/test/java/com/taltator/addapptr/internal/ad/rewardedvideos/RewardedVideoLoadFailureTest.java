package com.taltator.addapptr.internal.ad.rewardedvideos;

import static com.taltator.addapptr.internal.ad.AdapterTestRun.waitFor;
import static org.junit.Assert.assertFalse;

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
        RewardedAd.loadError = "No fill";
        try (AdapterTestRun run = new AdapterTestRun()) {
            RewardedVideoPlacement placement = AATKit.createRewardedVideoPlacement("rewarded_ADMOB");
            RewardedVideoAdaptersTest.Rewards listener = new RewardedVideoAdaptersTest.Rewards();
            placement.setListener(listener);
            placement.reload();

            waitFor(() -> listener.noAd);
            assertFalse(placement.hasAd());
        } finally {
            RewardedAd.loadError = null;
        }
    }

    /** An ad unit is held by one ad at a time; an ad refused it does not free it for others. */
    @Test
    public void refusedAdLeavesTheAdUnitToItsHolder() throws Exception {
        try (AdapterTestRun run = new AdapterTestRun()) {
            RewardedVideoPlacement holder = AATKit.createRewardedVideoPlacement("rewarded_APPLOVINMAX");
            holder.reload();
            waitFor(holder::hasAd);

            for (String name : new String[]{"second_APPLOVINMAX", "third_APPLOVINMAX"}) {
                RewardedVideoPlacement placement = AATKit.createRewardedVideoPlacement(name);
                RewardedVideoAdaptersTest.Rewards listener = new RewardedVideoAdaptersTest.Rewards();
                placement.setListener(listener);
                placement.reload();
                waitFor(() -> listener.noAd);
            }
        }
    }
}
