package com.iab.omid.library.yoc.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Tracks whether the app is in the foreground from activity start and stop events.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public boolean initialized;
    protected boolean foreground;

    public AppStateListener appStateListener;

    public interface AppStateListener {
        void onStateChanged(boolean foreground);
    }

    /**
     * On creation.
     *
     * @param activity          新创建的Activity
     * @param savedInstanceState 保存的与此Activity为同一状态的任何实例
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * On destroyed.
     *
     * @param activity 被销毁的Activity
     */
    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    /**
     * On paused.
     *
     * @param activity 暂停的Activity
     */
    @Override
    public final void onActivityPaused(Activity activity) {

    }

    /**
     * On resumed.
     *
     * @param activity 恢复的Activity
     */
    @Override
    public final void onActivityResumed(Activity activity) {

    }

    /**
     * On save instance state.
     *
     * @param activity  正在保存其新状态的Activity
     * @param outState 应保存其状态的新Bundle
     */
    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * On started.
     */
    @Override
    public final void onActivityStarted(Activity activity) {
        // If currently background.
        if (!foreground) {
            // Set the foreground value to true.
            foreground = true;

            // If the AppStateTracker is initialized.
            if (initialized) {
                // Notify interested parties of this event.
                onForegroundChanged(true);
                // Subclass hook runs first, then the listener; neither fires until
                // updateForegroundState has set initialized.
                if (appStateListener != null) {
                    appStateListener.onStateChanged(true);
                }
            }
        }
    }

    /**
     * On stopped.
     */
    @Override
    public final void onActivityStopped(Activity activity) {
        // Use the activity manager to determine the foreground state.
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // Fills importance for this process without needing an ActivityManager instance.
        ActivityManager.getMyMemoryState(appProcessInfo);
        // If this process is not in the foreground and we do not have a focused view, then
        // we're backgrounding.
        boolean b = (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) || hasFocusedView();

        // If visibility changed.
        if (foreground != b) {
            // Update the foreground state.
            foreground = b;
            // If the AppStateTracker is initialized.
            if (initialized) {
                // Notify interested parties of the change.
                onForegroundChanged(b);
                // A stop keeps the app foreground while the process is foreground or a session
                // view has focus.
                if (appStateListener != null) {
                    appStateListener.onStateChanged(b);
                }
            }
        }
    }

    /**
     * Called to determine if the Ad Session Registry has a session with a focused view.
     *
     * @return true if a session is in focus else false
     */
    public boolean hasFocusedView() {
        // Base version never reports focus; subclasses can override it.
        return false;
    }

    /**
     * Called when the foreground state changes.
     *
     * @param b true if the new state is foreground else false
     */
    public void onForegroundChanged(boolean b) {
        // Default implementation.
    }

    /**
     * Initialize the tracker with this application context.
     *
     * @param context Application context
     */
    public final void registerCallbacks(@NonNull Context context) {
        // Other contexts are ignored, so no events arrive unless an Application is passed.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }
    }


    /**
     * Update the foreground state.
     */
    public final void updateForegroundState() {
        // Indicate that we care about foreground changes to the delegate.
        initialized = true;

        // Use the activity manager to determine the foreground state.
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // Same test as onActivityStopped, so the starting state matches later updates.
        ActivityManager.getMyMemoryState(appProcessInfo);
        // If this process is in the foreground or we have a focused view, then we're in
        // the foreground.
        foreground = (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) || hasFocusedView();
        // Notify interested parties of the change, so they get the initial state.
        onForegroundChanged(foreground);
    }
}
