package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback;

/**
 * Customer feedback dialog
 */

public interface SCSCustomerFeedbackDialog {

    /**
     * Set a listener to be called when the dialog closes. It includes only one event: onCustomerFeedbackDialogClosed(SCSCustomerFeedbackReason reason)
     *
     * @param feedbackDialogListener the listener for dialog close
     */
    void setCustomerFeedbackDialogListener(CustomerFeedbackDialogListener feedbackDialogListener);

    /**
     * This returns the listener set above.
     */
    CustomerFeedbackDialogListener getCustomerFeedbackDialogListener();

    /**
     * Display the dialog.
     */
    void show();

    /**
     * The selected reason is passed when the dialog closes.
     */
    interface CustomerFeedbackDialogListener {
        /**
         * A listener to be called when the dialog closes.
         *
         * @param selectedReason the reason selected by the user
         */
        void onCustomerFeedbackDialogClosed(SCSCustomerFeedbackReason selectedReason);
    }
}
