// Stand-in for the Open Measurement SDK (feedad build), outside code: only the members the FeedAd SDK calls.
package com.iab.omid.library.feedad.adsession;

import com.iab.omid.library.feedad.adsession.media.VastProperties;

public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    /**
     * More than one AdEvents per session is allowed here; the OM SDK throws.
     */
    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        session.record("impression");
    }

    public void loaded(VastProperties properties) {
        session.record("loaded" + (properties == null ? "" : ":" + properties));
    }
}
