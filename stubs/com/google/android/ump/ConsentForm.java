// Stand-in for com.google.android.ump.ConsentForm (Google's User Messaging Platform SDK): a shown form
// stays open until it is given the user's answer, the IAB TCF keys, which it stores in the app's default
// SharedPreferences before reporting its dismissal.
package com.google.android.ump;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    private static ConsentForm shown;

    private final Context context;
    private final OnConsentFormDismissedListener listener;

    ConsentForm(Context context, OnConsentFormDismissedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    void show() {
        shown = this;
    }

    /** The form on screen, or null. */
    public static ConsentForm getShown() {
        return shown;
    }

    /** The user's answer: IAB TCF keys with String or Integer values. */
    public void answer(Map<String, ?> tcfKeys) {
        // answer has no UMP counterpart: it plays the user's choice, writing the TCF keys the real
        // form stores, then reporting the dismissal with no error.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (Map.Entry<String, ?> entry : tcfKeys.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) entry.getValue());
            } else {
                editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        editor.apply();
        shown = null;
        listener.onConsentFormDismissed(null);
    }
}
