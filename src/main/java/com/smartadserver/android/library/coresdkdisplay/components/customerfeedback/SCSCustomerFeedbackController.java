package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback;

import android.view.View;

import java.util.List;

/**
 * Customer Feedback Controller interface
 */
public interface SCSCustomerFeedbackController {

    /**
     * These are the reasons offered to the user when giving feedback.
     */
    void setReasons(List<SCSCustomerFeedbackReason> reasons);

    /**
     * Set the related data to be included in feedback
     *
     * @param info the related Data for customer feedback
     */
    void setInfo(SCSCustomerFeedbackInfo info);

    /**
     * Get the placeholder view for the controller. The placeholder view should be integrated in the view hierarchy in order to let the controller work properly.
     *
     * @return the view to be integrated in the client user interface.
     */
    View getPlaceholderView();

    /**
     * Show the customer feedback button
     */
    void showCustomerFeedbackButton();

    /**
     * Get the customer feedback button view
     */
    View getCustomerFeedbackButtonView();

    /**
     * Hide the customer feedback button
     */
    void hideCustomerFeedbackButton();

    /**
     * Set the size of the customer feedback button.
     */
    void setCustomerFeedbackButtonSize(DpButtonSize buttonSize);

    /**
     * The listener is notified when the feedback dialog is shown and when it is dismissed.
     */
    SCSCustomerFeedbackControllerListener getCustomerFeedbackControllerListener();

    void setCustomerFeedbackControllerListener(SCSCustomerFeedbackControllerListener customerFeedbackControllerListener);

    interface SCSCustomerFeedbackControllerListener {
        void onCustomerFeedbackDialogShow();

        /**
         * The flag tells whether feedback was actually sent before the dialog closed.
         */
        void onCustomerFeedbackDialogDismissed(boolean isSent);
    }

    /**
     * Button sizes in density-independent pixels. For example, REGULAR is 50 dp, which on a
     * density of 2.0 becomes 100 px.
     */
    enum DpButtonSize {
        SMALL(30),
        REGULAR(50);

        private final float dp;

        DpButtonSize(float dp){
            this.dp = dp;
        }

        public final float getDp(){
            return this.dp;
        }
    }

}
