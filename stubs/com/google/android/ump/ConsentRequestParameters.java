// Stand-in for com.google.android.ump.ConsentRequestParameters (Google's User Messaging Platform SDK).
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static final class Builder {
        /**
         * UMP's builder also has setTagForUnderAgeOfConsent.
         */
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
