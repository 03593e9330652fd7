package com.soltebex.mediation;

import static com.taltator.addapptr.TestAATKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.smartadserver.android.library.components.remotelogger.SASRemoteLogger;
import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackButtonView;
import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger.node.SCSCustomerFeedbackLogSmartNode;
import com.smartadserver.android.library.ui.SASBannerView;
import com.soltebex.DispatcherRule;
import com.soltebex.SolteBexFactory;
import com.soltebex.listener.MNGBannerListener;
import com.soltebex.util.MNGFrame;
import com.soltebex.util.MNGPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * SmartAdServer ads mediated by SolteBexFactory, their adapter from the stand-in dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartAdsAdapterTest {
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(SmartAdsAdapterTest.class, "dispatcher_smart.json");

    /**
     * The loaded interstitial shows once, over the activity until the user closes it: shown then
     * gone, and it is no longer ready.
     */
    @Test
    public void interstitialLoadsShowsOnceAndCloses() {
        InterstitialShow show = new InterstitialShow("/app1/46");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "shown"), show.events);

        ArrayList<View> close = new ArrayList<>();
        show.activity.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();

        assertEquals(Arrays.asList("loaded", "shown", "closed"), show.events);
        assertFalse(show.factory.isInterstitialReady());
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
        factory.setPlacementId("/app1/45");
        List<View> banners = new ArrayList<>();
        factory.setBannerListener(new MNGBannerListener() {
            @Override public void bannerDidLoad(View view, int preferredHeightDP) { banners.add(view); }

            @Override public void bannerDidFail(Exception exception) {}

            @Override public void bannerResize(MNGFrame frame) {}
        });
        factory.loadBanner(new MNGFrame(320, 50), new MNGPreference());
        waitFor(() -> !banners.isEmpty());
        SASBannerView banner = (SASBannerView) banners.get(0);
        activity.setContentView(banner);
        int logged = SASRemoteLogger.getSharedInstance().getLogs().size();

        View button = banner.getChildAt(1);
        assertTrue(button instanceof SCSCustomerFeedbackButtonView);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        List<SASRemoteLogger.Log> logs = SASRemoteLogger.getSharedInstance().getLogs();
        assertEquals(logged + 1, logs.size());
        SASRemoteLogger.Log log = logs.get(logged);
        assertEquals("Ad seen too often", log.eventName);
        SCSCustomerFeedbackLogSmartNode ad = (SCSCustomerFeedbackLogSmartNode) log.nodes.get(1);
        assertEquals(1, ad.getSiteId());
        assertEquals("p-2", ad.getPageIdOrName());
        assertEquals("banner", ad.getFormatType());
        assertEquals(1, banner.getChildCount());
        assertFalse(banner.getChildAt(0) instanceof TextView);
    }
}
