// Stand-in for the Open Measurement SDK copy the tappx engine links against (com.iab.omid.library.tappx).
package com.iab.omid.library.tappx.adsession;

import com.iab.omid.library.tappx.adsession.media.VastProperties;

public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    /**
     * Only a null session is refused here; the real factory also throws when the session already
     * has ad events.
     */
    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        if (!session.isStarted()) {
            throw new IllegalStateException("AdSession is not started");
        }
        session.impressionSent = true;
    }

    public void loaded() {
        if (!session.isStarted()) {
            throw new IllegalStateException("AdSession is not started");
        }
        session.loadedSent = true;
    }

    public void loaded(VastProperties properties) {
        if (properties == null) {
            throw new IllegalArgumentException("VastProperties is null");
        }
        loaded();
    }
}
