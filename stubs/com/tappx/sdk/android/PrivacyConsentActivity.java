// Stand-in for the ad SDK's consent screen (a consent dialog), which ConsentManager opens with the
// consent token. It shows nothing and closes at once, leaving the answer unrecorded.
package com.tappx.sdk.android;

import android.app.Activity;

public class PrivacyConsentActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }
}
