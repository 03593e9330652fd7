package com.iab.omid.library.yoc.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.iab.omid.library.yoc.adsession.BaseAdSession;
import com.iab.omid.library.yoc.publisher.AdSessionStatePublisher;
import com.iab.omid.library.yoc.utils.Clock;
import com.iab.omid.library.yoc.utils.JsonUtils;

import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

/**
 * Sends the time of the app's last return to the foreground to every active session's WebView.
 */
public class ActivityTracker implements ActivityLifecycleTracker.AppStateListener {

    public static final ActivityTracker instance = new ActivityTracker(new ActivityLifecycleTracker());

    public final ActivityLifecycleTracker lifecycleTracker;
    public boolean started;
    protected Clock clock = new Clock();
    public Date lastActivityDate;
    public boolean foreground;

    public ActivityTracker(ActivityLifecycleTracker lifecycleTracker) {
        this.lifecycleTracker = lifecycleTracker;
    }


    @Override
    public final void onStateChanged(boolean foreground) {
        // Only a background-to-foreground change records a new activity time; every other call
        // just stores the flag.
        if (this.foreground || !foreground) {
            // No transition from background to foreground.
            this.foreground = foreground;
            return;
        }

        // Ok so the application has transitioned from background to foreground.
        Date currentDate = new Date();
        // The stored date only moves forward, so a clock set backwards keeps the older time.
        if (lastActivityDate == null || currentDate.after(lastActivityDate)) {
            lastActivityDate = currentDate;
            // Sessions are told only after initialize has run; before that only the date is kept.
            if (started) {
                for (BaseAdSession session : Collections.unmodifiableCollection(AdSessionRegistry.instance.activeSessions)) {
                    // Tell each of these the time of the last activity.
                    AdSessionStatePublisher statePublisher = session.adSessionStatePublisher;
                    // A copy is sent so the stored date is not shared.
                    Date lastActivity = lastActivityDate != null ? (Date) lastActivityDate.clone() : null;
                    if (lastActivity == null) {
                        continue;
                    }
                    JSONObject lastActivityJson = new JSONObject();
                    // The time goes out as milliseconds since the epoch under "timestamp".
                    JsonUtils.put(lastActivityJson, "timestamp", Long.valueOf(lastActivity.getTime()));
                    WebViewJsBridge.callJavascript(statePublisher.getWebView(), "setLastActivity", lastActivityJson);
                }
            }
        }
        this.foreground = foreground;
    }


    /**
     * Initialize the controller.
     *
     * @param context application Context
     */
    public final void initialize(@NonNull Context context) {
        // If not previously initialized.
        if (!started) {
            // Add this as a listener to lifecycle tracker.
            lifecycleTracker.registerCallbacks(context);
            // Register this as an AppStateListener.
            lifecycleTracker.appStateListener = this;
            // Set the initial foreground state and notify listener.
            lifecycleTracker.updateForegroundState();
            // Copies the tracker's state after updateForegroundState, so the first real transition
            // is measured against it.
            foreground = lifecycleTracker.foreground;
            // Note that this is initialized.
            started = true;
        }
    }


}
