/*
 * Loads each ad format for placements /app1/46 and /app1/47 through SolteBexFactory and
 * MAdvertiseRewardedVideo, following the adapter order set by the dispatcher configuration, and
 * checks what reaches the app. setUp creates a resumed activity, initializes the factory with it
 * and sets the placement before any load. The listeners add to lists that the tests poll with
 * waitFor. RewardedAd.loadError is a static that the failure test sets, so tearDown clears it to
 * keep later rewarded loads succeeding.
 */
package com.soltebex.mediation;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.soltebex.DispatcherRule;
import com.soltebex.MAdvertiseRewardedVideo;
import com.soltebex.MNGNativeObject;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MAdvertiseRewardedVideoListener;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.listener.MNGInterstitialListener;
import com.soltebex.listener.MNGNativeListener;
import com.soltebex.models.MAdvertiseVideoReward;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.soltebex.views.MAdvertiseNativeContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Ad Manager ads mediated by SolteBexFactory, its adapters from the stand-in dispatcher:
 * Ad Manager first, then Improve Digital.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleAdManagerAdapterTest {
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(GoogleAdManagerAdapterTest.class, "dispatcher_googleadmanager.json");
    private Activity activity;
    private SolteBexFactory factory;

    @Before
    public void setUp() {
        // setup() moves the activity through create, start and resume before the factory is
        // initialized with it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SolteBexFactory.initialize(activity, "app1");
        factory = new SolteBexFactory(activity);
        factory.setPlacementId("/app1/46");
    }

    @After
    public void tearDown() {
        // Being static, a leftover loadError would make every later Ad Manager rewarded load fail.
        RewardedAd.loadError = null;
    }

    @Test
    public void bannerIsTheAdManagerViewOfTheAdUnit() {
        List<View> banners = new ArrayList<>();
        factory.setBannerListener(new MNGBannerListener() {
            @Override public void bannerDidLoad(View view, int preferredHeightDP) { banners.add(view); }

            @Override public void bannerDidFail(Exception exception) {}

            @Override public void bannerResize(MNGFrame frame) {}
        });

        factory.loadBanner(new MNGFrame(320, 50), new MNGPreference());
        waitFor(() -> !banners.isEmpty());

        // The cast fails the test if a different adapter's view arrives first.
        AdManagerAdView banner = (AdManagerAdView) banners.get(0);
        assertEquals("Ad gam-1", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    /**
     * The interstitial is ready when its load is reported, and shows.
     */
    @Test
    public void interstitialIsReadyWhenItsLoadIsReportedAndShows() {
        List<Boolean> readyOnLoad = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        factory.setInterstitialListener(new MNGInterstitialListener() {
            // Readiness is sampled inside the load callback, which catches a ready flag that is
            // set only after the callback runs.
            @Override public void interstitialDidLoad() { readyOnLoad.add(factory.isInterstitialReady()); }

            @Override public void interstitialDidFail(Exception exception) {}

            @Override public void interstitialDidShown() { shown.add("shown"); }

            @Override public void interstitialDisappear() {}
        });

        factory.loadInterstitial(new MNGPreference(), false);
        waitFor(() -> !readyOnLoad.isEmpty());
        assertTrue(readyOnLoad.get(0));
        // displayInterstitial only reports whether a show started; the shown callback arrives
        // later, hence the wait.
        assertTrue(factory.displayInterstitial());
        waitFor(() -> !shown.isEmpty());
    }

    @Test
    public void rewardedVideoGrantsTheAdUnitsReward() {
        List<MAdvertiseVideoReward> earned = new ArrayList<>();
        MAdvertiseRewardedVideo rewarded = loadRewarded(earned);

        waitFor(rewarded::isRewardedVideoReady);
        assertTrue(rewarded.showRewardedVideo());
        waitFor(() -> !earned.isEmpty());

        assertEquals("coins", earned.get(0).getType());
        // The amount is compared with a delta of 0, so it must be exactly 1.0.
        assertEquals(1.0, earned.get(0).getAmount(), 0);
    }

    /**
     * The texts reach the native object; registering the app's views puts the ad view around them,
     * with the app's text that shows the headline as its headline view, and the ad's media view in
     * the app's media container once its image has loaded.
     */
    @Test
    public void nativeAdRegistersTheAppsViewsInItsAdView() {
        List<MNGNativeObject> loaded = new ArrayList<>();
        factory.setNativeListener(new MNGNativeListener() {
            @Override public void nativeObjectDidLoad(MNGNativeObject nativeObject) { loaded.add(nativeObject); }

            @Override public void nativeObjectDidFail(Exception exception) {}
        });

        factory.loadNative(new MNGPreference());
        waitFor(() -> !loaded.isEmpty());

        MNGNativeObject nativeObject = loaded.get(0);
        assertEquals("Ad gam-1", nativeObject.getTitle());
        MAdvertiseNativeContainer container = new MAdvertiseNativeContainer(activity);
        FrameLayout content = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText(nativeObject.getTitle());
        FrameLayout media = new FrameLayout(activity);
        content.addView(title);
        content.addView(media);
        // The app's layout nests the title and the media frame in content, which is the
        // container's only child; registration has to wrap content without losing it.
        container.addView(content);
        View button = new View(activity);
        nativeObject.registerViewForInteraction(container, media, new ImageView(activity), button);

        // After registration the container holds only the NativeAdView, which now holds the app's
        // content as its child 0.
        assertEquals(1, container.getChildCount());
        NativeAdView adView = (NativeAdView) container.getChildAt(0);
        assertSame(content, adView.getChildAt(0));
        assertSame(title, adView.getHeadlineView());
        assertSame(button, adView.getCallToActionView());
        // The main image arrives through the image loader, then the media view is bound.
        waitFor(() -> adView.getNativeAd() != null);
        // The ad's media view is placed as the first child of the app's media frame.
        assertSame(adView.getMediaView(), media.getChildAt(0));
    }

    @Test
    public void whenAdManagerFailsTheNextAdapterServesTheRewardedVideo() {
        // With the Ad Manager rewarded load failing with this message, readiness can only come
        // from the next adapter in the order.
        RewardedAd.loadError = "No fill";
        MAdvertiseRewardedVideo rewarded = loadRewarded(new ArrayList<>());

        waitFor(rewarded::isRewardedVideoReady);
    }

    /**
     * Builds the rewarded video for /app1/47, adds each earned reward to the given list and starts
     * the load. Callers wait for readiness themselves, and since the other callbacks are empty, a
     * failed load shows only as readiness that never arrives.
     */
    private MAdvertiseRewardedVideo loadRewarded(List<MAdvertiseVideoReward> earned) {
        MAdvertiseRewardedVideo rewarded = new MAdvertiseRewardedVideo(activity);
        rewarded.setPlacementId("/app1/47");
        rewarded.setRewardedVideoListener(new MAdvertiseRewardedVideoListener() {
            @Override public void onRewardedVideoLoaded() {}

            @Override public void onRewardedVideoError(Exception exception) {}

            @Override public void onRewardedVideoAppeared() {}

            @Override public void onRewardedVideoClicked() {}

            @Override public void onRewardedVideoClosed() {}

            @Override public void onUserRewardEarned(MAdvertiseVideoReward reward) { earned.add(reward); }
        });
        rewarded.loadRewardedVideo(new MNGPreference());
        return rewarded;
    }
}
