// Stand-in for Improve Digital's full-screen ad presenter base, outside ad SDK: holds the host the
// ad shows in, hands the ad's events to its channel, and lets the host pass lifecycle steps on;
// release() lets go of the host.
package com.azerion.improvedigital.sdk.fullscreenad;

import android.view.View;

import adcontext.AdContext;
import addata.FullScreenAdData;
import adevents.AdEvent;
import adevents.AdEventChannel;
import logging.Logger;
import urllauncher.ActivityUrlLauncher;

public abstract class FullScreenCaldeTor {
    public enum LifecycleEvent {
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY
    }

    protected AdContext activityHost;
    /** Whether the host lets the back key close the ad. */
    public boolean backPressAllowed;
    private final AdEventChannel events;

    protected FullScreenCaldeTor(AdContext host, AdEventChannel events, ActivityUrlLauncher urlLauncher,
            FullScreenAdData ad, Logger logger) {
        this.activityHost = host;
        this.events = events;
    }

    public abstract void onLifecycleEvent(LifecycleEvent event);

    public abstract View createAdView();

    public void dispatchEvent(AdEvent event) {
        events.dispatch(event);
    }

    public void release() {
        activityHost = null;
    }
}
