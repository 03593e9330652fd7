// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump): entry point of the consent form.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformation.of(context.getApplicationContext());
    }

    /** Shows the form when the last update found consent required, else reports at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        if (!information.isUpdated()) {
            listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION,
                    "Consent information has not been updated"));
        } else if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            // In this stub the form is only recorded as shown, never drawn, and stays open until a
            // test calls answer; UMP loads the form and displays it.
            new ConsentForm(activity, listener).show();
        } else {
            listener.onConsentFormDismissed(null);
        }
    }

    /** Shows the form whatever the stored answer is, so the user can change it. */
    public static void showPrivacyOptionsForm(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (!getConsentInformation(activity).isUpdated()) {
            listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION,
                    "Consent information has not been updated"));
        } else {
            new ConsentForm(activity, listener).show();
        }
    }
}
