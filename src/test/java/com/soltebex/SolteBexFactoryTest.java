/*
 * Tests AATKit placements whose rules a TestAATKit loads from a resource, with the DispatcherRule
 * answering the SDK from dispatcher_banner.json. JUnit runs the rule's before() around @Before, so
 * the dispatcher URL is set before AATKit starts. Each test creates a placement, starts auto
 * reload and waits until it has an ad. It then checks either which requests reached the dispatcher
 * and which adapter's view is shown, or that a fullscreen or rewarded ad shows and hands on its
 * reward.
 */
package com.soltebex;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitReward;
import com.taltator.addapptr.BannerPlacementSize;
import com.taltator.addapptr.FullscreenPlacement;
import com.taltator.addapptr.Placement;
import com.taltator.addapptr.RewardedVideoPlacement;
import com.taltator.addapptr.RewardedVideoPlacementListener;
import com.taltator.addapptr.StickyBannerPlacement;
import com.taltator.addapptr.TestAATKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;


/**
 * A Bluestack banner placement through AATKit, its rule from the stand-in rules server and its
 * adapters from the stand-in dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SolteBexFactoryTest {
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(SolteBexFactoryTest.class, "dispatcher_banner.json");
    private TestAATKit aatKit;

    @Before
    public void setUp() throws Exception {
        // The rules path is absolute on the classpath, unlike the rule's file names, which are
        // relative to this package.
        aatKit = new TestAATKit("/com/soltebex/bluestack_rules.json");
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
    }

    /**
     * The dispatcher names an adapter not in the build and one without an ad unit id before the
     * one that loads: the banner comes from the third.
     */
    @Test
    public void stickyBannerShowsTheBannerOfTheFirstDispatcherAdapterThatLoads() {
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("bluestack_banner", BannerPlacementSize.Banner320x53);
        banner.startAutoReload();

        waitFor(banner::hasAd);

        // Beside the config fetch of the SDK's start, one ad request.
        assertEquals(Collections.singletonList("/v4.3.2/adrequest-adn/app1/42"), dispatcher.server.getPaths().stream()
                .filter(path -> path.contains("/adrequest-adn/")).collect(Collectors.toList()));
        // The adapter's AdView is the placement view's first child, and the text of its own first
        // child ties the banner to the expected ad unit.
        AdView adView = (AdView) ((ViewGroup) banner.getPlacementView()).getChildAt(0);
        assertEquals("Ad unit-7", ((TextView) adView.getChildAt(0)).getText().toString());
    }

    @Test
    public void fullscreenLoadsThroughTheDispatchersAdapterAndShows() {
        FullscreenPlacement fullscreen = AATKit.createFullscreenPlacement("bluestack_fullscreen");
        fullscreen.startAutoReload();

        waitFor(fullscreen::hasAd);
        // show() returns true only when an ad is actually shown.
        assertTrue(fullscreen.show());
    }

    @Test
    public void rewardedVideoHandsOnTheRewardOfTheDispatchersAdapter() {
        RewardedVideoPlacement rewarded = AATKit.createRewardedVideoPlacement("bluestack_rewarded");
        List<AATKitReward> earned = new ArrayList<>();
        // Only the reward callback records anything; the rest are left empty.
        rewarded.setListener(new RewardedVideoPlacementListener() {
            @Override public void onUserEarnedIncentive(Placement placement, AATKitReward reward) { earned.add(reward); }

            @Override public void onHaveAd(Placement placement) {}

            @Override public void onNoAd(Placement placement) {}

            @Override public void onPauseForAd(Placement placement) {}

            @Override public void onResumeAfterAd(Placement placement) {}
        });
        rewarded.startAutoReload();

        waitFor(rewarded::hasAd);
        assertTrue(rewarded.show());
        // Idling runs the reward callback posted to the main thread before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The reward must equal one with name "coins" and value "1.0", and arrive exactly once.
        assertEquals(Collections.singletonList(new AATKitReward("coins", "1.0")), earned);
    }
}
