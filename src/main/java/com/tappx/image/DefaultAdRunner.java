/*
 * Stores every collaborator passed to its constructor in a final field, so a runner's settings,
 * session, clock and checks are fixed for its lifetime and cannot be replaced after creation. The
 * context is kept exactly as passed, not converted to the application context, so the runner holds
 * whichever context it was given for as long as the runner lives.
 */
package com.tappx.image;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad runner over the app's stored settings, its session and the response checks.
 */
public class DefaultAdRunner implements AdRunner {
    private final Context context;
    private final AdRunnerOptions options;
    private final StoredSettings settings;
    private final SharedPreferences preferences;
    private final RunnerSession session;
    private final ResponseHandler responseHandler;
    private final Clock clock;
    private final ResponseChecker responseChecker;

    public DefaultAdRunner(Context context, AdRunnerOptions options, StoredSettings settings, SharedPreferences preferences,
                           RunnerSession session, ResponseHandler responseHandler, Clock clock, ResponseChecker responseChecker) {
        this.context = context;
        this.options = options;
        this.settings = settings;
        this.preferences = preferences;
        this.session = session;
        this.responseHandler = responseHandler;
        this.clock = clock;
        this.responseChecker = responseChecker;
    }
}
