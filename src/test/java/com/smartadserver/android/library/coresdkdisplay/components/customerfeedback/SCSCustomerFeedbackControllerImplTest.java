/*
 * Tests SCSCustomerFeedbackControllerImpl with a logger and a listener that only record what
 * reaches them. The controller's button view is clicked twice. The first dialog has its first
 * reason picked, and the second is dismissed without a choice. Idling the main looper after each
 * round lets posted logging and dismissal callbacks run. The asserts then check that only the
 * picked reason was logged, with three nodes led by the feedback node, and that the listener heard
 * show and dismissed for each dialog in order, with isSent true only for the first.
 */
package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger.SCSCustomerFeedbackRemoteLogger;
import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.remotelogger.node.SCSCustomerFeedbackLogFeedbackNode;
import com.smartadserver.android.library.coresdkdisplay.components.remotelogger.node.SCSLogNode;
import com.smartadserver.android.library.coresdkdisplay.util.identity.SCSIdentityInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback button opens the reasons dialog; a reason picked there is logged with the ad's and
 * the SDK's data, a dialog closed without one logs nothing, and the listener hears of both.
 */
@RunWith(RobolectricTestRunner.class)
public class SCSCustomerFeedbackControllerImplTest {

    @Test
    public void pickedReasonIsLoggedAndDismissalReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> logged = new ArrayList<>();
        List<List<? extends SCSLogNode>> nodes = new ArrayList<>();
        // The two lists fill in step, so nodes.get(0) holds the nodes logged with logged.get(0).
        SCSCustomerFeedbackRemoteLogger logger = new SCSCustomerFeedbackRemoteLogger() {
            @Override public void log(String eventName, List<? extends SCSLogNode> logNodes) {
                logged.add(eventName);
                nodes.add(logNodes);
            }

            @Override public void setLoggerEndPoint(String endpointUrl) {}
        };
        List<String> events = new ArrayList<>();
        SCSCustomerFeedbackControllerImpl controller = new SCSCustomerFeedbackControllerImpl(activity, "7.0", logger);
        controller.setCustomerFeedbackControllerListener(new SCSCustomerFeedbackController.SCSCustomerFeedbackControllerListener() {
            @Override public void onCustomerFeedbackDialogShow() { events.add("show"); }

            @Override public void onCustomerFeedbackDialogDismissed(boolean isSent) { events.add("dismissed " + isSent); }
        });
        // The info the controller attaches to a logged reason; setting it before the click means
        // the first log already carries it.
        controller.setInfo(new SCSCustomerFeedbackInfo(1234, "page", 5678, null, "rewarded", null, 42L, null,
                "display", "7.0", 70, new Identity(), true, null, null, null));

        controller.getCustomerFeedbackButtonView().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picking item 0 sends the first reason, which is logged as "Inappropriate ad" and closes
        // the dialog with isSent true.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        controller.getCustomerFeedbackButtonView().performClick();
        // A dismissal with no reason picked must log nothing and report isSent false.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("Inappropriate ad"), logged);
        // The reason was logged with three nodes, and the first must be the feedback node itself.
        assertEquals(3, nodes.get(0).size());
        assertTrue(nodes.get(0).get(0) instanceof SCSCustomerFeedbackLogFeedbackNode);
        assertEquals(List.of("show", "dismissed true", "show", "dismissed false"), events);
    }

    /**
     * A minimal identity that refuses location and reports limited tracking.
     */
    private static class Identity implements SCSIdentityInterface {
        @Override public boolean canSendLocation() { return false; }

        @Override public String getIdType() { return "none"; }

        @Override public boolean isTrackingLimited() { return true; }
    }
}
