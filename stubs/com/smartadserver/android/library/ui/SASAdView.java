// Stand-in for the SmartAdServer display SDK's ad view base, outside ad SDK: a loaded ad shows as
// a plain text view naming its placement, with the feedback button of a customer feedback
// controller made for that ad (its info from the ad's placement, its logs to the SDK's remote
// logger); feedback sent on the ad replaces it with the controller's placeholder view. A
// fullscreen ad shows so in the stand-in's ad activity (SASFullscreenActivity).
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smartadserver.android.library.components.remotelogger.SASRemoteLogger;
import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController;
import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackControllerImpl;
import com.smartadserver.android.library.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackInfo;
import com.smartadserver.android.library.coresdkdisplay.util.SCSLibraryInfo;
import com.smartadserver.android.library.coresdkdisplay.util.identity.SCSIdentityInterface;
import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;

public class SASAdView extends FrameLayout {
    /** The user id the stand-in sends: none. */
    private static final SCSIdentityInterface NO_ID = new SCSIdentityInterface() {
        @Override public boolean canSendLocation() { return false; }

        @Override public String getIdType() { return "none"; }

        @Override public boolean isTrackingLimited() { return true; }
    };

    public SASAdView(Context context) {
        super(context);
    }

    /** Shows the loaded ad of the given format type ("banner", "interstitial", "rewarded"). */
    protected void showAd(SASAdElement element, String formatType) {
        removeAllViews();
        TextView ad = new TextView(getContext());
        ad.setText("Ad " + element.getAdResponseString());
        addView(ad);

        SCSLibraryInfo library = SCSLibraryInfo.getSharedInstance();
        final SCSCustomerFeedbackController feedback = new SCSCustomerFeedbackControllerImpl(getContext(),
                library.getVersion(), SASRemoteLogger.getSharedInstance());
        SASAdPlacement placement = element.getPlacement();
        feedback.setInfo(new SCSCustomerFeedbackInfo(placement.getSiteId(), placement.getPageId(),
                placement.getFormatId(), placement.getKeywordTargeting(), formatType, null, null, null,
                library.getName(), library.getVersion(), 0, NO_ID, true, null, null, null));
        feedback.setCustomerFeedbackControllerListener(new SCSCustomerFeedbackController.SCSCustomerFeedbackControllerListener() {
            @Override
            public void onCustomerFeedbackDialogShow() {
            }

            @Override
            public void onCustomerFeedbackDialogDismissed(boolean isSent) {
                if (isSent) {
                    removeAllViews();
                    addView(feedback.getPlaceholderView());
                }
            }
        });
        addView(feedback.getCustomerFeedbackButtonView(), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        feedback.showCustomerFeedbackButton();
    }
}
