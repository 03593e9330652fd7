/*
 * Drives a rewarded-video activity. start launches it with the VastConfig and orientation in the
 * intent, and the activity forwards its lifecycle calls here. onCreate makes the window
 * fullscreen, looks up the listener by orientation and builds a VastVideoAd presenter, and later
 * lifecycle calls reach that presenter only if it exists. As the presenter's observer, this class
 * applies orientation, content-view and finish requests to the activity.
 */
package com.tappx.image;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tappx.sdk.android.RewardedVideoActivity;

/**
 * Centralizes Activity lifecycle handling for the rewarded video flow.
 */
public class RewardedVideoController implements FullscreenAdPresenter.Observer {

    private final RewardedVideoActivity activity;
    private FullscreenAdPresenter.Listener callback;
    private FullscreenAdPresenter presenter;
    private int requestedOrientation;

    public RewardedVideoController(RewardedVideoActivity activity) {
        this.activity = activity;
    }

    public static void start(Context context, VastConfig data, int requestedOrientation) {
        Intent intent = createIntent(context, data, requestedOrientation);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String activityName = RewardedVideoActivity.class.getName();
            String activityClass = RewardedVideoActivity.class.getSimpleName();
            Logger.error(StringCodec.decode("dfKcWOaG8KPoMfm5zts08Qlu05+R8BIzO3YcOMbimy7M7b66oYD1J20myZSpOoOWRYcUsjDmTjtwSPWh2TgTXA"), activityName, activityClass);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // Both window changes come before the presenter is built, because Android requires
        // requestWindowFeature before content is set.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The orientation is -1 when the intent lacks it. The same int is the key used to fetch
        // the listener, which may come back null.
        requestedOrientation = getRequestedOrientation(activity.getIntent());
        callback = CallbackRegistry.get(requestedOrientation);

        try {
            presenter = createPresenter(savedInstanceState);
        } catch (IllegalStateException e) {
            // There has been an error preparing to show the content, so notify the upper layers, gracefully close
            // the activity and return
            if (callback != null) {
                callback.onFailed();
            }

            // presenter stays null on this path, so the lifecycle methods below do nothing while
            // the activity closes.
            activity.finish();
            return;
        }
        presenter.onCreate();
    }

    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    public void onResume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void onSaveState(Bundle outState) {
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (presenter != null) {
            presenter.onConfigurationChanged(newConfig);
        }
    }

    public boolean onBackPressed() {
        // Returns false when there is no presenter or it is inactive; otherwise the presenter's
        // own result is returned.
        boolean active = presenter != null && presenter.isActive();
        return active && presenter.onBackPressed();
    }

    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }

        // Audio focus is abandoned even when the presenter was never created.
        abandonAudioFocus();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    private static Intent createIntent(Context context, VastConfig data, int requestedOrientation) {
        Intent intent = new Intent(context, RewardedVideoActivity.class);
        // NEW_TASK lets the activity start from a context that is not an activity, such as the
        // application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("vpac_Q9F7xybF9sWMipUtQ8YCrbL8uV1Mda9U", data);
        // This orientation key must match the one read in getRequestedOrientation.
        intent.putExtra("vpac_eyFzz60JGoytbhh8ElUiyz2Yt6DBc3WN", requestedOrientation);
        return intent;
    }

    protected static int getRequestedOrientation(Intent intent) {
        return intent.getIntExtra("vpac_eyFzz60JGoytbhh8ElUiyz2Yt6DBc3WN", -1);
    }

    private FullscreenAdPresenter createPresenter(Bundle savedInstanceState) {
        PreferenceHolder preferenceHolder = ServiceLocator.getInstance(activity).getPreferenceHolder();
        MetricsReporter metricsReporter = ComponentFactory.getInstance(activity).createMetricsReporter();
        AdCache cache = ComponentFactory.getInstance(activity).createAdCache();
        AdActionHandler actionHandler = ComponentFactory.getInstance(activity).createLoaderFactory();
        IntentLauncher intentLauncher = new IntentLauncher();

        // The presenter receives the intent extras, which hold the config put there by
        // createIntent, along with the saved state, the listener looked up by orientation, and
        // this controller as its observer.
        return new VastVideoAd(activity, activity.getIntent().getExtras(), savedInstanceState, callback, preferenceHolder, this, metricsReporter, cache, actionHandler, intentLauncher);
    }

    @Override
    public void setOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onSetContentView(View view) {
        activity.setContentView(view);
    }
}
