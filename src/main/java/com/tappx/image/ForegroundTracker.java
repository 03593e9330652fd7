/*
 * Combines activity visibility and screen state into one flag that is true only while an activity
 * is started and the screen is on. Application lifecycle callbacks and a ScreenStateMonitor
 * listener feed setInForeground and setScreenOn. updateState recomputes the combined flag and
 * notifies every registered StateListener only when the flag changes. All three flags start as
 * true, so no notification is sent until one input turns false.
 */
package com.tappx.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class ForegroundTracker {

    private final Set listeners = new HashSet();
    private final ScreenStateMonitor screenMonitor;
    private boolean inForeground = true;
    private boolean screenOn = true;
    /**
     * The last combined value sent to listeners; updateState compares against it to suppress
     * repeats.
     */
    private boolean lastState = true;

    private final Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {

        private WeakReference<Activity> activityRef = null;
        // Stays true until the first onActivityStarted, so a stop that arrives before any start
        // still marks the app as in the background.
        private boolean neverStarted = true;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            neverStarted = false;
            updateActivity(activity);
        }

        // Only a stop of the activity started last clears the reference. When one activity starts
        // before the previous one stops, the switch therefore does not briefly report background.
        @Override
        public void onActivityStopped(Activity activity) {
            if (activityRef == null) {
                if (neverStarted) {
                    updateActivity(null);
                }
                return;
            }
            Activity ref = activityRef.get();
            if (ref == activity) {
                updateActivity(null);
            }
        }

        private void updateActivity(Activity activity) {
            activityRef = activity != null ? new WeakReference<Activity>(activity) : null;
            setInForeground(activityRef != null);
        }
    };
    private final ScreenStateMonitor.ScreenStateListener screenCallback = new ScreenStateMonitor.ScreenStateListener() {
        @Override
        public void onDeviceScreenStateChanged(boolean isScreenOn) {
            setScreenOn(isScreenOn);
        }
    };

    public ForegroundTracker(Context context, ScreenStateMonitor screenMonitor) {
        // The cast throws unless the application context is an Application.
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(activityCallbacks);

        this.screenMonitor = screenMonitor;
        screenMonitor.addListener(screenCallback);
    }

    public void setScreenOn(boolean isScreenOn) {
        if (screenOn == isScreenOn) {
            return;
        }

        screenOn = isScreenOn;
        updateState();
    }

    public void addListener(StateListener listener) {
        // A HashSet, so adding the same listener twice keeps one entry.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    private void notifyListeners() {
        // Listeners are called while holding the set's lock, so addListener on another thread
        // waits until notification finishes.
        synchronized (listeners) {
            for (Object l : listeners) {
                StateListener listener = (StateListener) l;
                listener.onStateChanged(lastState);
            }
        }
    }

    private void setInForeground(boolean value) {
        if (inForeground == value) {
            return;
        }
        inForeground = value;
        updateState();
    }

    private void updateState() {
        boolean newState = inForeground && screenOn;
        if (newState == lastState) {
            return;
        }
        lastState = newState;
        notifyListeners();
    }

    interface StateListener {
        /**
         * Called when the state changes.
         * Subscribing to this does not automatically trigger this method!
         * @param inForeground whether the app is in the foreground with the screen on
         */
        void onStateChanged(boolean inForeground);
    }
}
