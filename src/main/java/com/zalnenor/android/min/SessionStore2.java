package com.zalnenor.android.min;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Calendar;

/**
 * The session store keeping the session information in the shared preferences
 */
public final class SessionStore2 {

    /** the supplier of the session id */
    public final ValueProvider<String> idProvider;

    /** the clock instance to use */
    public final ValueProvider<Calendar> clock;

    /** the context, which is used to store the information */
    public final Context appContext;

    /** the session information object holding the current ids */
    public final AdRequestParams sessionInfo;

    /**
     * Create a new session store
     *
     * @param context        the context to use
     * @param sessionInfo    the object keeping the request info
     * @param clock          the clock to use
     * @param idProvider     the provider for the session id
     */
    public SessionStore2(
            @NonNull final Context context,
            @NonNull final AdRequestParams sessionInfo,
            @NonNull final ValueProvider<Calendar> clock,
            @NonNull final ValueProvider<String> idProvider) {
        // store the object keeping the request info
        this.sessionInfo = sessionInfo;

        // store the application context, which is not destroyed
        this.appContext = context.getApplicationContext();

        // store the clock to use
        this.clock = clock;

        // store the id provider
        this.idProvider = idProvider;
    }

    /**
     * Store the given session and its time
     *
     * @param value      the time value to store
     * @param session    the session value to store
     * @param sessionKey the key of the session value
     * @param timeKey    the key of the time value
     */
    public final void storeValue(long value,
                                 @NonNull final String session,
                                 @NonNull final String sessionKey,
                                 @NonNull final String timeKey) {
        // store the session and its time in the shared preferences
        this.appContext.getSharedPreferences("com.zalnenor.pref.aido", Context.MODE_PRIVATE)
                .edit().putString(sessionKey, session)
                .putLong(timeKey, value).apply();
    }
}
