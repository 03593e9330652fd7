/*
 * Forwards each lifecycle callback of the activity to one RewardedVideoController built around the
 * activity itself. The controller also decides what the back key does and receives activity
 * results.
 */
package com.tappx.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.tappx.image.RewardedVideoController;

/**
 * The activity a rewarded video plays in; its controller does the work.
 */
public class RewardedVideoActivity extends Activity {
    /**
     * Created during field initialization, before onCreate, so the controller exists for every
     * callback below.
     */
    private final RewardedVideoController controller = new RewardedVideoController(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // The controller pauses before the activity's own onPause and resumes after
        // super.onResume; onDestroy follows the same before-super order.
        controller.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super, so the controller's entries go into the same bundle the framework
        // has already filled.
        controller.onSaveState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controller.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // A true return means the controller handled back and the activity stays open; false lets
        // the default behaviour finish the activity.
        if (!controller.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        controller.onDestroy();
        super.onDestroy();
    }
}
