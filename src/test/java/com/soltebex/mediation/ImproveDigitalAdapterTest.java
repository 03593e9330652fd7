/*
 * Checks Improve Digital ads in three ways: an AATKit rewarded placement built from the Bluestack
 * rules, an interstitial shown through InterstitialShow, and a SolteBexFactory banner. Fullscreen
 * ads start AdsActivity from a host activity; adActivity builds it from the host's last started
 * intent and idles the main looper so its setup work runs. One test replaces the static
 * ImproveInterstitial.vast with an empty VAST, so tearDown restores the placeholder. The kit is
 * closed only when a test created one.
 */
package com.soltebex.mediation;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.azerion.improvedigital.sdk.banner.BannerAdView;
import com.azerion.improvedigital.sdk.fullscreenad.AdsActivity;
import com.azerion.improvedigital.sdk.interstitial.ImproveInterstitial;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.soltebex.DispatcherRule;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AATKitReward;
import com.taltator.addapptr.Placement;
import com.taltator.addapptr.RewardedVideoPlacement;
import com.taltator.addapptr.RewardedVideoPlacementListener;
import com.taltator.addapptr.TestAATKit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


/**
 * Improve Digital ads mediated by SolteBexFactory, its adapters from the stand-in dispatcher: a
 * banner, and fullscreen ads from AATKit's Bluestack rules that play their VAST in the SDK's ad
 * activity through its video presenter.
 */
@RunWith(RobolectricTestRunner.class)
public class ImproveDigitalAdapterTest {
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(ImproveDigitalAdapterTest.class, "dispatcher_improvedigital.json");
    private TestAATKit aatKit;

    @After
    public void tearDown() throws Exception {
        // vast is static, so without this restore the empty VAST would reach every later
        // interstitial.
        ImproveInterstitial.vast = AdsActivity.PLACEHOLDER_VAST;
        // Only the rewarded test creates a kit; the null check covers the other tests.
        if (aatKit != null) aatKit.close();
    }

    /** The ad activity that the ad shown from the host started, created and resumed. */
    private static ActivityController<AdsActivity> adActivity(Activity host) {
        // getNextStartedActivity removes the intent it returns, so each started ad activity can be
        // built only once.
        ActivityController<AdsActivity> ad = Robolectric.buildActivity(AdsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    /**
     * The rewarded ad plays its four-second VAST ad in the ad activity: it is shown, the back key
     * can't close it before its end, the reward comes with its completion, and then it closes.
     */
    @Test
    public void rewardedVideoPlaysThroughThePresenterAndRewardsOnCompletion() throws Exception {
        aatKit = new TestAATKit("/com/soltebex/bluestack_rules.json");
        RewardedVideoPlacement rewarded = AATKit.createRewardedVideoPlacement("bluestack_rewarded");
        List<String> events = new ArrayList<>();
        rewarded.setListener(new RewardedVideoPlacementListener() {
            @Override public void onUserEarnedIncentive(Placement placement, AATKitReward reward) { events.add("reward"); }

            @Override public void onHaveAd(Placement placement) {}

            @Override public void onNoAd(Placement placement) {}

            @Override public void onPauseForAd(Placement placement) { events.add("shown"); }

            @Override public void onResumeAfterAd(Placement placement) {}
        });
        rewarded.startAutoReload();
        waitFor(rewarded::hasAd);
        assertTrue(rewarded.show());

        ActivityController<AdsActivity> ad = adActivity(aatKit.activity);
        // The player view is the first child of the activity's content frame.
        StyledPlayerView playerView = (StyledPlayerView) ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(playerView.getPlayer().getPlayWhenReady());
        // The first event is the pause for the ad, recorded as "shown".
        waitFor(() -> !events.isEmpty());
        // After three of the ad's four seconds it hasn't ended, so back must be ignored and no
        // reward given yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ad.get().onBackPressed();
        assertFalse(ad.get().isFinishing());
        assertEquals(Collections.singletonList("shown"), events);

        // One more second reaches the end of the four-second ad; the reward fires, and back now
        // closes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ad.get().onBackPressed();
        assertTrue(ad.get().isFinishing());
        // The activity is taken through pause, stop and destroy before the events are compared.
        ad.pause().stop().destroy();

        assertEquals(Arrays.asList("shown", "reward"), events);
    }

    /**
     * An interstitial whose VAST holds no ad fails its show: the ad activity closes, the ad is
     * neither shown nor ready any more.
     */
    @Test
    public void interstitialWhoseTagHasNoAdFailsTheShow() {
        // A VAST root with no ad inside it, so the show can only fail.
        ImproveInterstitial.vast = "<VAST version=\"3.0\"/>";
        // Loads placement /app1/43 and shows it from the helper's own activity, recording load and
        // failure events in order.
        InterstitialShow show = new InterstitialShow("/app1/43");

        ActivityController<AdsActivity> ad = adActivity(show.activity);
        // The activity finishes on its own once it finds no ad; waitFor polls until then.
        waitFor(ad.get()::isFinishing);
        ad.pause().stop().destroy();

        assertEquals(Arrays.asList("loaded", "failed"), show.events);
        // A failed show also clears readiness, so the same ad can't be shown again.
        assertFalse(show.factory.isInterstitialReady());
    }

    /**
     * The first entry has no placement id and cannot start; the second loads a banner of the
     * height its frame asks for.
     */
    @Test
    public void bannerComesFromTheImproveDigitalEntryWithAPlacement() {
        SolteBexFactory.initialize(RuntimeEnvironment.getApplication(), "app1");
        SolteBexFactory factory = new SolteBexFactory(RuntimeEnvironment.getApplication());
        factory.setPlacementId("/app1/42");
        List<View> banners = new ArrayList<>();
        List<Integer> heights = new ArrayList<>();
        factory.setBannerListener(new MNGBannerListener() {
            @Override public void bannerDidLoad(View view, int preferredHeightDP) {
                banners.add(view);
                heights.add(preferredHeightDP);
            }

            @Override public void bannerDidFail(Exception exception) {}

            @Override public void bannerResize(MNGFrame frame) {}
        });

        // A frame 100 high leads to a reported preferred height of 90, so the banner's height is
        // worked out from the frame rather than copied from it.
        factory.loadBanner(new MNGFrame(320, 100), new MNGPreference());
        waitFor(() -> !banners.isEmpty());

        BannerAdView banner = (BannerAdView) banners.get(0);
        assertEquals("Ad pl-5", ((TextView) banner.getChildAt(0)).getText().toString());
        // The list holds Integer values, so the expected value is boxed to make assertEquals
        // compare two objects.
        assertEquals(Integer.valueOf(90), heights.get(0));
    }
}
