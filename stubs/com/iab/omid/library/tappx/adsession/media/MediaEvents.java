// Stand-in for the Open Measurement SDK copy the tappx engine links against (com.iab.omid.library.tappx).
package com.iab.omid.library.tappx.adsession.media;

import com.iab.omid.library.tappx.adsession.AdSession;

public final class MediaEvents {
    private final AdSession session;
    private String lastEvent;

    private MediaEvents(AdSession session) {
        this.session = session;
    }

    /**
     * Unlike the real factory, this accepts a session that is already started or that already has
     * media events.
     */
    public static MediaEvents createMediaEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        if (!session.getConfiguration().isNativeMediaEventsOwner()) {
            throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
        }
        return new MediaEvents(session);
    }

    private void record(String event) {
        if (!session.isStarted()) {
            throw new IllegalStateException("AdSession is not started");
        }
        lastEvent = event;
    }

    public void start(float duration, float volume) {
        if (duration <= 0 || volume < 0 || volume > 1) {
            throw new IllegalArgumentException("Invalid duration or volume");
        }
        record("start");
    }

    public void firstQuartile() {
        record("firstQuartile");
    }

    public void midpoint() {
        record("midpoint");
    }

    public void thirdQuartile() {
        record("thirdQuartile");
    }

    public void complete() {
        record("complete");
    }

    public void skipped() {
        record("skipped");
    }

    public void adUserInteraction(InteractionType type) {
        if (type == null) {
            throw new IllegalArgumentException("InteractionType is null");
        }
        record("adUserInteraction");
    }

    public String getLastEvent() {
        return lastEvent;
    }
}
