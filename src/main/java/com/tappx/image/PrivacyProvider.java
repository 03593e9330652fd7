/*
 * Only PrivacyState instances can be made, through create, which keeps the application context
 * rather than the context passed in; the outer class cannot be instantiated.
 */
package com.tappx.image;

import android.content.Context;

/**
 * Provides the device's privacy settings.
 */
public final class PrivacyProvider {
    private PrivacyProvider() {
    }

    public static class PrivacyState {
        private final Context context;

        private PrivacyState(Context context) {
            this.context = context;
        }

        public static PrivacyState create(Context context) {
            return new PrivacyState(context.getApplicationContext());
        }

        /**
         * Refreshes the privacy state before a request reads it; the state holds no values yet
         * (nothing in the tree reads one), so there is nothing to refresh.
         */
        public void update() {
        }
    }
}
