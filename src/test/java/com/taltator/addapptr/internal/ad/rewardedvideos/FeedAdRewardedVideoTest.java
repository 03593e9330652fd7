/*
 * Runs a rewarded placement end to end against a local FeedAdServer. setUp points the SDK at the
 * server through a system property and registers 5 s of media info for the server's media URL with
 * the shadow player. It then resets the SDK's process-wide lifecycle manager, re-creates its init
 * provider, and starts a TestAATKit with rules from feedad_rules.json. The first test loads and
 * shows an ad, drives the SDK's InterstitialAdActivity by hand until the reward arrives, and
 * checks the tracking the server received. The second asks for a placement the server does not
 * fill. tearDown closes the kit before the server and clears the property.
 */
package com.taltator.addapptr.internal.ad.rewardedvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitConfiguration;
import com.taltator.addapptr.Placement;
import com.taltator.addapptr.RewardedVideoPlacement;
import com.taltator.addapptr.TestAATKit;
import com.zalnenor.android.core.FeedAdInitProvider;
import com.zalnenor.android.core.FeedAdLifecycleManager;
import com.zalnenor.android.core.InterstitialAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

import feedadserver.FeedAdServer;

/**
 * A rewarded placement whose rule names FEEDAD: the video ad SDK loads it from the stand-in ad
 * server, plays it in its interstitial activity, and the completed placement is the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdRewardedVideoTest {
    /**
     * Created fresh for every test. Its URL goes into the system property and its media URL into
     * the shadow player's table.
     */
    private FeedAdServer server;
    private TestAATKit aatKit;

    @Before
    public void setUp() throws Exception {
        // The third argument is also the name passed to mediaUrl below, so the registered media
        // info belongs to that ad's media URL.
        server = new FeedAdServer("stand-in-publisher", "stand-in-secret", "rewarded-video");
        // Set before the provider is set up and AATKit starts. tearDown clears it again.
        System.setProperty("feedad.apiUrl", server.getUrl());
        // the platform player plays the 5 s file it is handed once prepared
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.mediaUrl("rewarded-video")),
                new ShadowMediaPlayer.MediaInfo(5_000, 0));
        // the SDK is process-wide: each test starts with the provider the process creates first
        FeedAdLifecycleManager.instance = null;
        Robolectric.setupContentProvider(FeedAdInitProvider.class);
        aatKit = new TestAATKit(TestAATKit.rules(getClass(), "feedad_rules.json"), true);
        AATKitConfiguration configuration = new AATKitConfiguration(RuntimeEnvironment.getApplication());
        configuration.setConsentRequired(false);
        aatKit.start(configuration);
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
        server.close();
        System.clearProperty("feedad.apiUrl");
    }

    @Test
    public void loadsPlaysInItsActivityRewardsAndCloses() throws Exception {
        // Looked up by name in the rules loaded in setUp.
        RewardedVideoPlacement placement = AATKit.createRewardedVideoPlacement("rewarded_FEEDAD");
        Listener listener = new Listener();
        placement.setListener(listener);
        placement.startAutoReload();
        TestAATKit.waitFor(placement::hasAd);

        assertTrue(placement.show());
        // show() only starts the SDK's activity. Robolectric records the intent instead of
        // launching it, so the activity is built by hand from that same intent below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), started.getComponent().getClassName());
        // The host activity pauses while the ad covers it. The matching resume after the ad closes
        // comes before the check of listener.resumed.
        AATKit.onActivityPause(aatKit.activity);
        ActivityController<InterstitialAdActivity> ad = Robolectric.buildActivity(InterstitialAdActivity.class, started).setup();

        // the 5 s video plays on the main looper's clock; the player polls its position every 110 ms
        for (int i = 0; i < 40 && listener.rewards == 0; i++) {
            // Each pass moves the main looper's clock 250 ms, enough for two of the player's 110
            // ms position polls. 40 passes allow up to 10 s for the 5 s video, and the loop stops
            // at the first reward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            // Real wall-clock time for work that does not run on the main looper's clock.
            Thread.sleep(150);
        }
        // Exactly one reward, and the ad activity is finishing on its own at the end of the video,
        // without a close click.
        assertEquals(1, listener.rewards);
        assertTrue(ad.get().isFinishing());
        // Takes the ad activity through the rest of its lifecycle before the host activity
        // resumes, in the order a device would.
        ad.pause().stop().destroy();
        AATKit.onActivityResume(aatKit.activity);

        assertTrue(listener.resumed);
        // Tracking arrives on its own schedule, so the test first waits until the server has
        // logged all three VAST event kinds, then checks the raw request lines.
        TestAATKit.waitFor(() -> server.eventKlasses().containsAll(Arrays.asList("vast_impression", "vast_start", "vast_complete")));
        assertTrue(server.requests().containsAll(Arrays.asList(
                "GET /track/impression", "GET /track/start", "GET /track/complete")));
    }

    @Test
    public void aPlacementTheServerDoesNotFillEndsInNoAd() {
        // The server has no ad for this placement, so the load ends in onNoAd instead of an ad.
        RewardedVideoPlacement placement = AATKit.createRewardedVideoPlacement("unknown_FEEDAD");
        Listener listener = new Listener();
        placement.setListener(listener);
        placement.startAutoReload();

        TestAATKit.waitFor(() -> listener.noAd);
        assertFalse(placement.hasAd());
        // The no-ad follows the server's answer: the SDK did send its tag request.
        assertTrue(server.requests().contains("POST /1/native/tags"));
    }

    /** What the placement's listener was told. */
    static class Listener extends RewardedVideoAdaptersTest.Rewards {
        /**
         * Counted rather than flagged, so a duplicate reward would show as 2 and fail the test.
         */
        int rewards;
        boolean resumed;

        @Override public void onUserEarnedIncentive(Placement placement, com.taltator.addapptr.AATKitReward reward) { rewards++; }

        @Override public void onResumeAfterAd(Placement placement) { resumed = true; }
    }
}
