/*
 * Builds the launch Intent for PrivacyConsentActivity, carrying the token and the optional extra
 * under public key constants that the receiving side reads back.
 */
package com.tappx.image;

import android.content.Context;
import android.content.Intent;

import com.tappx.sdk.android.PrivacyConsentActivity;

/**
 * Builds the intent that opens the consent screen for a token.
 */
public final class ConsentIntents {
    public static final String EXTRA_TOKEN = "tappx_consent_token";
    public static final String EXTRA_DATA = "tappx_consent_extra";

    private ConsentIntents() {
    }

    public static Intent createIntent(Context context, String token, String extra) {
        Intent intent = new Intent(context, PrivacyConsentActivity.class);
        intent.putExtra(EXTRA_TOKEN, token);
        // A null extra is left out, so the receiver finds the key absent rather than present with
        // null.
        if (extra != null) {
            intent.putExtra(EXTRA_DATA, extra);
        }
        return intent;
    }
}
