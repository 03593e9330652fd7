/*
 * requestConsent reports through a Callback with three outcomes. Only onGranted carries data: a
 * non-null token and an extra string.
 */
package com.tappx.image;

import androidx.annotation.NonNull;

/**
 * Asks the consent service whether consent must be collected; granted comes with the token for
 * the consent page.
 */
public interface ConsentApi {
    interface Callback {
        void onGranted(@NonNull String token, String extra);

        void onDenied();

        void onSkipped();
    }

    void requestConsent(Callback callback);
}
