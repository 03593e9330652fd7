/*
 * Keeps static state shared by all activities: the latest created activity, and the flag that
 * nativeSessionStarted sets and also forwards to onSessionStart.
 */
package com.ixmeno;

import android.os.Bundle;

import org.qtproject.qt5.android.bindings.QtActivity;

/**
 * Activity over the engine's QtActivity: keeps the current activity, whether native code is ready
 * for calls, and the helper through which the engine is called.
 */
public class GameActivityBase extends QtActivity
{
    static GameActivityBase currentActivity;

    /**
     * False until the engine's session has started; NativeCallHelper may only be called after.
     */
    static boolean nativeReady = false;

    NativeCallHelper nativeCallHelper = new NativeCallHelper();

    /**
     * Called by the engine when its session starts.
     */
    static void nativeSessionStarted()
    {
        nativeReady = true;
        // With no activity created yet, only the flag is set.
        if (currentActivity != null)
        {
            currentActivity.onSessionStart();
        }
    }

    /**
     * Google services (sign-in and the Play store) are used in this build.
     */
    protected boolean servicesEnabled()
    {
        return true;
    }

    /**
     * Empty hook for subclasses, run on the current activity when the session starts.
     */
    protected void onSessionStart()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate, so a session start reported from inside it already reaches
        // this activity.
        currentActivity = this;
        super.onCreate(savedInstanceState);
    }
}
