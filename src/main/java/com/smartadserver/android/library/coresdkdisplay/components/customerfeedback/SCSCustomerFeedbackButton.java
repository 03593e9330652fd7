package com.smartadserver.android.library.coresdkdisplay.components.customerfeedback;

import android.view.View;

/**
 * Customer Feedback button interface
 */

public interface SCSCustomerFeedbackButton {

    /**
     * Set a listener callback when the customer feedback button is clicked
     *
     * @param clickListener to be called when the customer feedback button is clicked
     */
    void setClickListener(View.OnClickListener clickListener);

    /**
     * Get the button view
     *
     * @return button view
     */
    View getView();
}
