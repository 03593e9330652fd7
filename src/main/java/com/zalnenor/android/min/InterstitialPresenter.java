/*
 * Presents a loaded interstitial by launching InterstitialAdActivity with a random ID in the
 * intent. Two static maps keyed by that ID tie presenters and activities together. show registers
 * the presenter, and finishActivity finishes the weakly held activity and removes both entries.
 * Getters expose the view factory, playback listener and closable flag, and onResult forwards the
 * dismissal flag to the callback given at construction.
 */
package com.zalnenor.android.min;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.InterstitialAdPlaybackListener;
import com.zalnenor.android.InterstitialAdPresenter;
import com.zalnenor.android.StandaloneAdViewFactory;
import com.zalnenor.android.core.InterstitialAdActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

public final class InterstitialPresenter<T extends View & AdViewConfig> implements InterstitialAdPresenter {
    public static final HashMap<String, InterstitialPresenter<?>> activePresenters = new HashMap<>();
    /**
     * Weak references keep an entry here from holding a finished activity in memory;
     * finishActivity removes the entries.
     */
    public static final HashMap<String, WeakReference<InterstitialAdActivity>> activityPresenters = new HashMap<>();

    public final StandaloneAdViewFactory<T> factory;
    public final Consumer<Boolean> dismissCallback;
    /**
     * Random UUID string that links the "requestId" intent extra to this presenter's entries in
     * both maps.
     */
    public final String id;
    public boolean shown;
    public boolean closable;
    public InterstitialAdPlaybackListener listener;

    public InterstitialPresenter(StandaloneAdViewFactory<T> factory, Consumer<Boolean> dismissCallback) {
        this.factory = factory;
        this.dismissCallback = dismissCallback;
        this.id = UUID.randomUUID().toString();
        this.shown = false;
        this.closable = false;
    }

    public final StandaloneAdViewFactory<T> getFactory() {
        return factory;
    }

    public final InterstitialAdPlaybackListener getPlaybackListener() {
        return listener;
    }

    public final boolean isClosable() {
        return closable;
    }

    public final void onResult(boolean canceledRequest) {
        dismissCallback.accept(canceledRequest);
    }

    public final void finishActivity() {
        // A cleared reference or a missing entry gives null, so only a live activity is finished,
        // and both map entries are dropped either way.
        final WeakReference<InterstitialAdActivity> reference = activityPresenters.get(id);
        Checks.acceptIfPresent(Activity::finish, reference != null ? reference.get() : null);
        activityPresenters.remove(id);
        activePresenters.remove(id);
    }

    /**
     * Shows the ad without letting the user close it before it ends.
     */
    @Override
    public final void show(Context context, InterstitialAdPlaybackListener listener) {
        show(context, listener, false);
    }

    @Override
    public final void show(Context context, InterstitialAdPlaybackListener listener, boolean isClosable) {
        // A presenter shows at most once; later calls are ignored and keep the first listener and
        // closable flag.
        if (shown) return;
        this.listener = listener;
        shown = true;
        closable = isClosable;
        // Registered before the activity starts, so it can be found by the ID sent in the intent.
        activePresenters.put(id, this);
        final Intent intent = new Intent(context, InterstitialAdActivity.class);
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger.logDebug("SampleAds", "Launching an interstitial ad from outside of an activity. " +
                    "It is recommended that you use an Activity Context.");
        }
        intent.putExtra("requestId", id);
        context.startActivity(intent);
    }
}
