package com.soltebex.mediation;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.DispatcherRule;
import com.soltebex.PageLoadingWebView;
import com.soltebex.sdk.perf.banner.BannerAdView;
import com.soltebex.sdk.perf.interstitial.MNGInterstitialAdActivity;
import com.soltebex.sdk.perf.view.ClosableContainer;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.Clicks;
import com.taltator.addapptr.BannerPlacementSize;
import com.taltator.addapptr.Placement;
import com.taltator.addapptr.AATKitReward;
import com.taltator.addapptr.NativeAdPlacement;
import com.taltator.addapptr.RewardedVideoPlacement;
import com.taltator.addapptr.internal.ad.NativeAd;
import com.soltebex.views.MAdvertiseNativeContainer;
import com.taltator.addapptr.RewardedVideoPlacementListener;
import com.taltator.addapptr.StickyBannerPlacement;
import com.taltator.addapptr.TestAATKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * Bluestack placements of AATKit whose dispatcher answer names "bluestack": the bidding adapter
 * asks its bidders (Facebook), then the SDK's own ad server (the stand-in dispatcher's
 * adrequest-perf answer), and renders its ad or hands a won bid to the bidder's network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageLoadingWebView.class)
public class BluestackBiddingAdapterTest {
    private static final String PERF = "/v4.3.2/adrequest-perf";

    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(BluestackBiddingAdapterTest.class, "dispatcher_bluestack.json");
    private TestAATKit aatKit;
    private final Clicks clicks = new Clicks();

    @Before
    public void setUp() throws Exception {
        aatKit = new TestAATKit("/com/soltebex/mediation/bluestack_perf_rules.json");
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
    }

    private View loadBanner(String perfAnswer) throws Exception {
        dispatcher.answer(PERF, perfAnswer);
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("bluestack_banner", BannerPlacementSize.Banner320x53);
        banner.setStatisticsListener(clicks);
        banner.startAutoReload();
        waitFor(banner::hasAd);
        return ((ViewGroup) banner.getPlacementView()).getChildAt(0);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Once the Facebook bidder has answered, the ad server is asked for the placement's ad, and
     * the banner shows its markup; a tap on its link opens the landing page and is AATKit's click.
     */
    @Test
    public void bannerRendersTheAdServersAnswerAfterTheBidderAnswered() throws Exception {
        View view = loadBanner("perf_banner.json");

        assertTrue(view instanceof BannerAdView);
        assertTrue(dispatcher.server.getPaths().contains(PERF + "/perf-9"));
        WebView creative = findWebView(view);
        assertEquals("<html><body><a href='https://landing.example/'>Play cards</a></body></html>",
                shadowOf(creative).getLastLoadDataWithBaseURL().data);

        Clicks.tap(creative);
        assertTrue(shadowOf(creative).getWebViewClient().shouldOverrideUrlLoading(creative, "https://landing.example/"));
        waitFor(() -> shadowOf(aatKit.activity).peekNextStartedActivity() != null);
        assertEquals("https://landing.example/", shadowOf(aatKit.activity).getNextStartedActivity().getDataString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(AdNetwork.BLUESTACK), clicks.networks);
    }

    /**
     * With no bidder configured, the ad server is asked at once and the banner shows its ad.
     */
    @Test
    public void withoutBiddersTheAdServerIsAskedAtOnce() throws Exception {
        dispatcher.answer("/v4.3.2/adrequest-adn", "dispatcher_bluestack_alone.json");

        assertTrue(loadBanner("perf_banner.json") instanceof BannerAdView);
    }

    /**
     * The ad server's answer is Facebook's won bid: Facebook loads it, and its banner is shown.
     */
    @Test
    public void aWonFacebookBidIsLoadedByFacebook() throws Exception {
        View view = loadBanner("perf_fb_bid.json");

        assertTrue(view instanceof com.facebook.ads.AdView);
        assertEquals("Ad fb-3", ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
    }

    /**
     * An answer without an ad fails the bluestack adapter, and the dispatcher's next adapter
     * loads the banner.
     */
    @Test
    public void anAnswerWithoutAnAdMovesOnToTheNextAdapter() throws Exception {
        View view = loadBanner("perf_none.json");

        assertTrue(view instanceof com.google.android.gms.ads.AdView);
        assertEquals("Ad unit-7", ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
    }

    /**
     * The interstitial's MRAID ad shows in the SDK's activity; the creative's close ends it, and the
     * app is back from the ad.
     */
    @Test
    public void interstitialShowsTheAdServersAdAndCloses() throws Exception {
        dispatcher.answer(PERF, "perf_interstitial.json");
        FullscreenShow fullscreen = new FullscreenShow("bluestack_fullscreen", aatKit.activity);

        assertEquals(MNGInterstitialAdActivity.class.getName(), fullscreen.shown.getComponent().getClassName());
        ActivityController<MNGInterstitialAdActivity> ad = Robolectric.buildActivity(MNGInterstitialAdActivity.class, fullscreen.shown).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView creative = findWebView(shadowOf(ad.get()).getContentView());
        assertEquals("<html><body><script src='mraid.js'></script>Full screen ad</body></html>", shadowOf(creative).getLastLoadDataWithBaseURL().data);

        // The MRAID creative closes itself.
        shadowOf(creative).getWebViewClient().shouldOverrideUrlLoading(creative, "mraid://close");
        assertTrue(ad.get().isFinishing());
        // Back from the ad, the app's activity resumes.
        AATKit.onActivityResume(aatKit.activity);

        assertEquals(Arrays.asList("pause", "resume"), fullscreen.events);
    }

    /**
     * The rewarded video's VAST ad plays in the SDK's activity; played to its end it gives the
     * answer's reward, and the close button ends it.
     */
    @Test
    public void rewardedVideoPlaysTheVastAdGivesItsRewardAndCloses() throws Exception {
        dispatcher.answer(PERF, "perf_rewarded.json");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://media.example/ad.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RewardedVideoPlacement rewarded = AATKit.createRewardedVideoPlacement("bluestack_rewarded");
        List<String> events = new ArrayList<>();
        rewarded.setListener(new RewardedVideoPlacementListener() {
            @Override public void onUserEarnedIncentive(Placement placement, AATKitReward reward) {
                events.add(reward.getName() + " " + reward.getValue());
            }

            @Override public void onHaveAd(Placement placement) {}

            @Override public void onNoAd(Placement placement) {}

            @Override public void onPauseForAd(Placement placement) { events.add("pause"); }

            @Override public void onResumeAfterAd(Placement placement) { events.add("resume"); }
        });
        rewarded.startAutoReload();
        waitFor(rewarded::hasAd);

        assertTrue(rewarded.show());
        Intent shown = shadowOf(aatKit.activity).getNextStartedActivity();
        ActivityController<MNGInterstitialAdActivity> ad = Robolectric.buildActivity(MNGInterstitialAdActivity.class, shown).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> events.contains("coins 5.0"));

        ((ClosableContainer) shadowOf(ad.get()).getContentView()).getCloseButton().performClick();
        assertTrue(ad.get().isFinishing());
        AATKit.onActivityResume(aatKit.activity);

        assertEquals(Arrays.asList("pause", "coins 5.0", "resume"), events);
    }

    /**
     * The native ad's assets come from the answer; attached to the app's layout, a tap opens its
     * landing page.
     */
    @Test
    public void nativeAdHandsTheAnswersAssetsToTheLayout() throws Exception {
        dispatcher.answer(PERF, "perf_native.json");
        NativeAdPlacement placement = AATKit.createNativeAdPlacement("bluestack_native", false);
        placement.reload();
        waitFor(placement::hasAd);

        NativeAd ad = placement.getNativeAd();
        assertEquals("Card Night", ad.getTitle());
        assertEquals("Play with friends", ad.getDescription());
        assertEquals("Install", ad.getCallToAction());
        MAdvertiseNativeContainer layout = new MAdvertiseNativeContainer(aatKit.activity);
        View branding = new View(aatKit.activity);
        ad.attachToLayout(layout, new FrameLayout(aatKit.activity), new ImageView(aatKit.activity), branding);
        branding.performClick();

        Intent opened = shadowOf(aatKit.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://landing.example/native", opened.getDataString());
    }
}
