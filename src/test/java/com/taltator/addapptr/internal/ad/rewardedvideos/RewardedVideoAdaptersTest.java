package com.taltator.addapptr.internal.ad.rewardedvideos;

import static com.taltator.addapptr.internal.ad.AdapterTestRun.waitFor;
import static com.taltator.addapptr.internal.ad.AdapterTestRun.watchAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitReward;
import com.taltator.addapptr.Placement;
import com.taltator.addapptr.RewardedVideoPlacement;
import com.taltator.addapptr.RewardedVideoPlacementListener;
import com.taltator.addapptr.internal.ad.AdapterTestRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Per network: a rewarded placement whose rule names the network loads through its adapter, shows,
 * and hands the reward on to the placement's listener (null where the network reports none).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RewardedVideoAdaptersTest {
    private static final AATKitReward COINS = new AATKitReward("coins", "1");

    @Parameters(name = "{0}")
    public static Collection<Object[]> networks() {
        return Arrays.asList(new Object[][]{
                {"ADMOB", COINS}, {"APPLOVIN", COINS}, {"APPLOVINMAX", COINS}, {"DFP", COINS},
                {"FACEBOOK", null}, {"HUAWEI", COINS}, {"INMOBI", COINS}, {"IRONSOURCENEW", null},
                {"KIDOZ", null}, {"MINTEGRAL", COINS}, {"OGURY", COINS}, {"PUBNATIVE", null},
                {"SMAATO", null}, {"SUPERAWESOME", null}, {"UNITY", null}, {"VUNGLE2", null}});
    }

    private final String network;
    private final AATKitReward reward;

    public RewardedVideoAdaptersTest(String network, AATKitReward reward) {
        this.network = network;
        this.reward = reward;
    }

    @Test
    public void loadsShowsAndRewards() throws Exception {
        try (AdapterTestRun run = new AdapterTestRun()) {
            RewardedVideoPlacement placement = AATKit.createRewardedVideoPlacement("rewarded_" + network);
            Rewards rewards = new Rewards();
            placement.setListener(rewards);
            placement.startAutoReload();

            waitFor(placement::hasAd);
            assertTrue(placement.show());
            watchAd();

            assertEquals(Collections.singletonList(reward), rewards.earned);
        }
    }

    /** Records the rewards a placement hands on, and whether a load ended without an ad. */
    static class Rewards implements RewardedVideoPlacementListener {
        final List<AATKitReward> earned = new ArrayList<>();
        boolean noAd;

        @Override public void onUserEarnedIncentive(Placement placement, AATKitReward aatKitReward) { earned.add(aatKitReward); }

        @Override public void onHaveAd(Placement placement) {}

        @Override public void onNoAd(Placement placement) { noAd = true; }

        @Override public void onPauseForAd(Placement placement) {}

        @Override public void onResumeAfterAd(Placement placement) {}
    }
}
