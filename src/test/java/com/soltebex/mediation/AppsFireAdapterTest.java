/*
 * Tests AATKit placements whose dispatcher answer names "appsfire". Each test first sets the
 * adrequest-perf answer, then creates a banner, fullscreen or native placement and waits for its
 * ad. It then checks the shown views, the clicks counted by the Clicks listener and the landing
 * page opened on aatKit.activity. Images under "/images/" are answered with af_image.png for every
 * test. The helpers texts and button walk a view tree in pre-order, so the expected text lists
 * follow the order of the native view's children.
 */
package com.soltebex.mediation;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltebex.DispatcherRule;
import com.soltebex.R;
import com.soltebex.sdk.appsfire.AppsfireBannerView;
import com.soltebex.sdk.appsfire.view.DefaultNativeAdView;
import com.soltebex.sdk.nativead.MNGNativeAdActivity;
import com.soltebex.sdk.perf.view.ClosableContainer;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.AdNetwork;
import com.taltator.addapptr.BannerPlacementSize;
import com.taltator.addapptr.Clicks;
import com.taltator.addapptr.NativeAdPlacement;
import com.taltator.addapptr.StickyBannerPlacement;
import com.taltator.addapptr.TestAATKit;
import com.taltator.addapptr.internal.ad.NativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bluestack placements of AATKit whose dispatcher answer names "appsfire": the AppsFire adapter
 * loads the ad server's native ad (the stand-in dispatcher's adrequest-perf answer, its icon and
 * screenshot served by the stand-in too) and shows it as a banner, a rectangle, an interstitial or
 * a native ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsFireAdapterTest {
    /**
     * Prefix of the path on which the ad answer is requested; tests set its answer before loading.
     */
    private static final String PERF = "/v4.3.2/adrequest-perf";

    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(AppsFireAdapterTest.class, "dispatcher_appsfire.json");
    private TestAATKit aatKit;
    /**
     * Records the network of every counted click; a test checks it after a tap.
     */
    private final Clicks clicks = new Clicks();

    @Before
    public void setUp() throws Exception {
        aatKit = new TestAATKit("/com/soltebex/mediation/appsfire_rules.json");
        // Answered after AATKit starts but before any placement loads, so icon and screenshot
        // downloads already get an image.
        dispatcher.answer("/images/", "af_image.png");
    }

    @After
    public void tearDown() throws Exception {
        aatKit.close();
    }

    private View loadBanner(String perfAnswer, BannerPlacementSize size) throws Exception {
        // The perf answer has to be in place before the placement is created, since
        // startAutoReload begins loading at once.
        dispatcher.answer(PERF, perfAnswer);
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("af_banner", size);
        banner.setStatisticsListener(clicks);
        banner.startAutoReload();
        waitFor(banner::hasAd);
        // The placement view's first child is the view the winning adapter supplied.
        return ((ViewGroup) banner.getPlacementView()).getChildAt(0);
    }

    /**
     * Pre-order walk: a view's own text, then its children's in child order; a Button is a
     * TextView, so its label is collected too.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static Button button(View view) {
        if (view instanceof Button) {
            return (Button) view;
        }
        // The loop condition rechecks instanceof on every pass, so a leaf that is not a Button
        // yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The ad's native view shows its call to action (its question mark dropped), title and
     * description; a tap on its button opens its landing page and is counted as the placement's
     * click.
     */
    private void assertShowsTheAdAndCountsItsClick(View adView) {
        assertTrue(adView instanceof DefaultNativeAdView);
        // The button's label comes first in pre-order; it reads "Install" while the ad's call to
        // action is "Install?", as the native ad test shows.
        assertEquals(Arrays.asList("Install", "Card Night", "Play with friends"), texts(adView));
        button(adView).performClick();

        // The tap starts an activity from aatKit.activity whose data is the ad's landing URL.
        assertEquals("https://landing.example/af", shadowOf(aatKit.activity).getNextStartedActivity().getDataString());
        // Exactly one click, attributed to AdNetwork.BLUESTACK.
        assertEquals(Arrays.asList(AdNetwork.BLUESTACK), clicks.networks);
    }

    /**
     * A 50 dp banner shows the ad's native view once its icon and screenshot are downloaded.
     */
    @Test
    public void smallBannerShowsTheNativeAdInTheBannerView() throws Exception {
        View view = loadBanner("af_native.json", BannerPlacementSize.Banner320x53);

        assertTrue(view instanceof AppsfireBannerView);
        // The perf request for this ad was made, not just the configuration fetch.
        assertTrue(dispatcher.server.getPaths().contains(PERF + "/af-7"));
        // In the small banner the native view is nested one level inside the banner view.
        assertShowsTheAdAndCountsItsClick(((ViewGroup) view).getChildAt(0));
    }

    /**
     * A 250 dp banner is the square native view of the same ad, its screenshot above the strip.
     */
    @Test
    public void largeBannerShowsTheSquareNativeView() throws Exception {
        View view = loadBanner("af_native.json", BannerPlacementSize.Banner300x250);

        // The square view's first child holds the screenshot as its own first child, stretched
        // with FIT_XY.
        ImageView screenshot = (ImageView) ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(0);
        assertEquals(ImageView.ScaleType.FIT_XY, screenshot.getScaleType());
        assertShowsTheAdAndCountsItsClick(view);
    }

    /**
     * An answer without an ad fails the AppsFire adapter, and the dispatcher's next adapter loads
     * the banner.
     */
    @Test
    public void anAnswerWithoutAnAdMovesOnToTheNextAdapter() throws Exception {
        View view = loadBanner("perf_none.json", BannerPlacementSize.Banner320x53);

        // With no ad in the perf answer, the next adapter wins and its AdView fills the banner.
        assertTrue(view instanceof com.google.android.gms.ads.AdView);
        assertEquals("Ad unit-7", ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
    }

    /**
     * The interstitial shows the ad, with the screenshot the answer gave (16 px square, not the
     * placeholder), in the SDK's native ad activity; a tap on it is its click, its close button
     * ends it, and the app is back from the ad.
     */
    @Test
    public void interstitialShowsTheNativeAdActivityAndCloses() throws Exception {
        dispatcher.answer(PERF, "af_native.json");
        FullscreenShow fullscreen = new FullscreenShow("af_fullscreen", aatKit.activity);

        assertEquals(MNGNativeAdActivity.class.getName(), fullscreen.shown.getComponent().getClassName());
        // Robolectric does not launch started activities, so the native ad activity is built from
        // the shown intent; idling runs what its setup posted.
        ActivityController<MNGNativeAdActivity> ad = Robolectric.buildActivity(MNGNativeAdActivity.class, fullscreen.shown).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        fullscreen.placement.setStatisticsListener(clicks);
        ViewGroup adView = (ViewGroup) ((ViewGroup) shadowOf(ad.get()).getContentView()).getChildAt(0);
        // A width of 16 proves the answer's screenshot was decoded rather than a placeholder used.
        assertEquals(16, ((BitmapDrawable) ((ImageView) adView.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        adView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(AdNetwork.BLUESTACK), clicks.networks);

        ((ClosableContainer) shadowOf(ad.get()).getContentView()).getCloseButton().performClick();
        assertTrue(ad.get().isFinishing());
        // Telling AATKit that the app's activity resumed completes the pause and resume pair that
        // the next assert expects.
        AATKit.onActivityResume(aatKit.activity);

        assertEquals(Arrays.asList("pause", "resume"), fullscreen.events);
    }

    /**
     * The native ad's texts come from the answer, and its branding logo is AppsFire's dark badge.
     */
    @Test
    public void nativeAdCarriesTheAnswersTextsAndTheDarkBadge() throws Exception {
        dispatcher.answer(PERF, "af_native.json");
        NativeAdPlacement placement = AATKit.createNativeAdPlacement("af_native", false);
        // A single reload with no auto-reload, so exactly one ad is requested.
        placement.reload();
        waitFor(placement::hasAd);

        NativeAd ad = placement.getNativeAd();
        assertEquals("Card Night", ad.getTitle());
        assertEquals("Play with friends", ad.getDescription());
        // The raw call to action keeps its question mark; only the shown views drop it.
        assertEquals("Install?", ad.getCallToAction());
        ImageView badge = (ImageView) ad.getBrandingLogo();
        // The branding logo's bitmap must have been made from R.drawable.adbadgedark.
        assertEquals(R.drawable.adbadgedark, shadowOf(((BitmapDrawable) badge.getDrawable()).getBitmap()).getCreatedFromResId());
    }
}
