/*
 * Robolectric tests of Smart ads, served through AATKit placements and through SolteBexFactory.
 * Each test waits for a load and then drives the ad's feedback control: it clicks the control,
 * picks dialog item 1 and drains the main looper so the posted work runs. It then checks what
 * replaced the ad. The interstitial test also closes the SDK's ad activity and checks the pause
 * and resume events that its helper recorded.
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

import com.smartadserver.android.library.components.remotelogger.SASRemoteLogger;
import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackButtonView;
import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger.node.SCSCustomerFeedbackLogSmartNode;
import com.smartadserver.android.library.ui.SASBannerView;
import com.smartadserver.android.library.ui.SASFullscreenActivity;
import com.soltebex.DispatcherRule;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;
import com.taltator.addapptr.AATKit;
import com.taltator.addapptr.BannerPlacementSize;
import com.taltator.addapptr.StickyBannerPlacement;
import com.taltator.addapptr.TestAATKit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * SmartAdServer ads mediated by SolteBexFactory, their adapter from the stand-in dispatcher, in
 * AATKit's Bluestack placements or loaded by the factory itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartAdsAdapterTest {
    /**
     * The rule is given the test class and the name of the JSON resource that the ad requests are
     * answered from.
     */
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(SmartAdsAdapterTest.class, "dispatcher_smart.json");
    /**
     * Only the first test sets this, so tearDown closes a kit only when one was created.
     */
    private TestAATKit aatKit;

    @After
    public void tearDown() throws Exception {
        if (aatKit != null) aatKit.close();
    }

    /**
     * AATKit's Bluestack banner and fullscreen placements, with no location or keyword targeting
     * as the app has, show the Smart ads that the dispatcher names. The interstitial shows in the
     * SDK's ad activity: feedback sent on it leaves its close control, which ends it, and the app
     * is back from the ad.
     */
    @Test
    public void bluestackBannerAndInterstitialWithoutTargetingShowAndTheInterstitialCloses() throws Exception {
        aatKit = new TestAATKit("/com/soltebex/bluestack_rules.json");
        StickyBannerPlacement banner = AATKit.createStickyBannerPlacement("bluestack_banner", BannerPlacementSize.Banner320x53);
        banner.startAutoReload();
        waitFor(banner::hasAd);
        // The placement view wraps the network's view, so its first child must be the Smart banner
        // view itself.
        assertTrue(((ViewGroup) banner.getPlacementView()).getChildAt(0) instanceof SASBannerView);

        FullscreenShow fullscreen = new FullscreenShow("bluestack_fullscreen", aatKit.activity);
        // Robolectric records started activities without launching them, so the SDK's fullscreen
        // activity is built by hand from the intent the helper kept.
        ActivityController<SASFullscreenActivity> ad = Robolectric.buildActivity(SASFullscreenActivity.class, fullscreen.shown).setup();
        // The ad view is the first child of the content view. Its child 1 is clicked to open the
        // feedback dialog, and its child 0 is checked once the choice has run.
        ViewGroup adView = (ViewGroup) ((ViewGroup) shadowOf(ad.get()).getContentView()).getChildAt(0);
        adView.getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Idling the main looper runs the work that the dialog choice posted, before the ad view
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adView.getChildAt(0) instanceof TextView);

        ArrayList<View> close = new ArrayList<>();
        // The close control is searched for by its content description across the whole window.
        // get(0) below throws if the feedback left no such control.
        ad.get().getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        // Clicking the close control must finish the SDK's activity.
        assertTrue(ad.get().isFinishing());
        // Resuming the app's own activity brings AATKit back from the ad. The helper must then
        // hold exactly one pause followed by one resume.
        AATKit.onActivityResume(aatKit.activity);

        assertEquals(Arrays.asList("pause", "resume"), fullscreen.events);
    }

    /**
     * The shown banner carries the feedback button of its own feedback controller: a reason picked
     * in its dialog is logged with the banner's placement, and the ad gives way to the
     * controller's placeholder.
     */
    @Test
    public void bannerFeedbackReasonReachesTheRemoteLogger() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SolteBexFactory.initialize(activity, "app1");
        SolteBexFactory factory = new SolteBexFactory(activity);
        // This placement id decides which answer the dispatcher rule serves, and the logged node
        // below is checked against that answer.
        factory.setPlacementId("/app1/45");
        List<View> banners = new ArrayList<>();
        factory.setBannerListener(new MNGBannerListener() {
            @Override public void bannerDidLoad(View view, int preferredHeightDP) { banners.add(view); }

            @Override public void bannerDidFail(Exception exception) {}

            @Override public void bannerResize(MNGFrame frame) {}
        });
        // The load is asynchronous: the listener collects the banner view, and the wait ends on
        // the first one.
        factory.loadBanner(new MNGFrame(320, 50), new MNGPreference());
        waitFor(() -> !banners.isEmpty());
        SASBannerView banner = (SASBannerView) banners.get(0);
        // The banner is attached as content so that its views sit in a window for the click and
        // the dialog.
        activity.setContentView(banner);
        // The remote logger is a shared instance that may hold logs from earlier tests. The count
        // taken here is the baseline: exactly one new entry is expected, at this index.
        int logged = SASRemoteLogger.getSharedInstance().getLogs().size();

        // Index 1 holds the feedback button, which must be visible before any click.
        View button = banner.getChildAt(1);
        assertTrue(button instanceof SCSCustomerFeedbackButtonView);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Dialog item 1 is the reason picked. The next lines expect that reason to be logged under
        // the event name "Ad seen too often".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        List<SASRemoteLogger.Log> logs = SASRemoteLogger.getSharedInstance().getLogs();
        assertEquals(logged + 1, logs.size());
        SASRemoteLogger.Log log = logs.get(logged);
        assertEquals("Ad seen too often", log.eventName);
        // The node at index 1 describes the ad with its site, page and format. These are compared
        // with what this placement is expected to carry.
        SCSCustomerFeedbackLogSmartNode ad = (SCSCustomerFeedbackLogSmartNode) log.nodes.get(1);
        assertEquals(1, ad.getSiteId());
        assertEquals("p-2", ad.getPageIdOrName());
        assertEquals("banner", ad.getFormatType());
        // After the choice only one child remains, so the feedback button is gone, and that child
        // is not a TextView.
        assertEquals(1, banner.getChildCount());
        assertFalse(banner.getChildAt(0) instanceof TextView);
    }
}
