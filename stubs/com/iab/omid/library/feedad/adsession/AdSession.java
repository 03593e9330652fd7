// Stand-in for the Open Measurement SDK (feedad build), outside code: only the members the FeedAd SDK calls.
package com.iab.omid.library.feedad.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records what the SDK reports; events are kept only while the session is started and not finished.
 */
public final class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    private final List<String> events = new ArrayList<>();
    private WeakReference<View> adView;
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("configuration and context must not be null");
        }
        return new AdSession(configuration, context);
    }

    public synchronized void start() {
        if (!finished) {
            started = true;
        }
    }

    public synchronized void finish() {
        finished = true;
        adView = null;
    }

    public synchronized void registerAdView(View view) {
        if (!finished) {
            adView = view == null ? null : new WeakReference<>(view);
        }
    }

    public synchronized View getAdView() {
        return adView == null ? null : adView.get();
    }

    public synchronized void record(String event) {
        if (!started || finished) {
            throw new IllegalStateException("AdSession is not active");
        }
        events.add(event);
    }

    /**
     * getEvents and record have no OM SDK counterpart: in this stub impressions and loads land in
     * this list instead of going to verification scripts.
     */
    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
