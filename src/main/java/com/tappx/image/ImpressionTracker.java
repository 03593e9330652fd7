/*
 * Moves one Open Measurement ad session through INITIALIZED, STARTED, IMPRESSED and STOPPED.
 * Subclasses build the session in createAdSession; the first start call creates it, registers the
 * ad view and forwards queued friendly obstructions, then moves to STARTED. recordImpression and
 * stop move on from there. Each move is taken only while Omid is active and from an allowed state;
 * a refused move changes nothing.
 */
package com.tappx.image;

import android.util.Pair;
import android.view.View;

import com.iab.omid.library.tappx.Omid;
import com.iab.omid.library.tappx.adsession.AdEvents;
import com.iab.omid.library.tappx.adsession.AdSession;
import com.iab.omid.library.tappx.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.tappx.adsession.media.Position;
import com.iab.omid.library.tappx.adsession.media.VastProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages Open Measurement integration for ad impressions.
 * <p>
 * This class wraps an AdSession and AdEvents object to track the lifecycle of an impression,
 * including session start, impression recording, friendly obstructions, and session stop.
 * </p>
 */
abstract class ImpressionTracker implements ImpressionListener {
    protected final AdSessionFactory partner;
    // OMID internal things
    private AdSession adSession;
    protected AdEvents adEvents;
    protected boolean sessionActive;
    private boolean impressionRecorded;
    /**
     * Raw list of (view, type) pairs; flushObstructions forwards and clears them, so each pair
     * reaches the session once.
     */
    private final List pendingObstructions = new ArrayList();
    private final View adView;
    /**
     * Set before the session is built, so start creates the session at most once.
     */
    protected boolean initialized = false;
    /**
     * Session lifecycle states.
     */
    protected enum State { INITIALIZED, STARTED, STARTED_VIDEO, IMPRESSED, STOPPED }
    private State state = State.INITIALIZED;

    public ImpressionTracker(AdSessionFactory partner, View adView) {
        this.partner = partner;
        this.adView = adView;
    }

    /**
     * Order matters: adEvents is created from the session, and flushObstructions writes to the
     * adSession field set just above.
     */
    protected void initSession() {
        initialized = true;
        AdSession adSession = createAdSession();
        this.adSession = adSession;
        adEvents = AdEvents.createAdEvents(adSession);
        adSession.registerAdView(adView);
        flushObstructions();
    }

    private void flushObstructions() {
        for (Object aPendingObstructions : pendingObstructions) {
            Pair<View, ObstructionType> obstructionData = (Pair<View, ObstructionType>) aPendingObstructions;
            // omit obstruction reason
            adSession.addFriendlyObstruction(obstructionData.first,
                    toObstructionPurpose(obstructionData.second),
                    " ");
        }
        pendingObstructions.clear();
    }

    protected abstract AdSession createAdSession();

    @Override public void recordImpression() {
        transitionTo(State.IMPRESSED);
    }

    @Override public void stop() {
        transitionTo(State.STOPPED);
    }

    @Override public void start() {
        if(!initialized) {
            initSession();
        }
        transitionTo(State.STARTED);
    }
    /**
     * Adds a friendly obstruction to Open Measurement.
     * @param view obstructing view
     * @param type kind of obstruction
     */
    @Override
    public void addObstruction(View view, ObstructionType type) {
        // This list is flushed when the AdSession is created
        pendingObstructions.add(new Pair<View, ObstructionType>(view, type));
        // Before initialization the pair waits; after it, earlier flushes have emptied the list,
        // so only this pair is forwarded.
        if(initialized) {
            flushObstructions();
        }
    }

    /**
     * Obstruction types without a case here map to OTHER.
     */
    private FriendlyObstructionPurpose toObstructionPurpose(ObstructionType type) {
        switch (type) {
            case CLOSE_BUTTON:
                return FriendlyObstructionPurpose.CLOSE_AD;
            case NOT_VISIBLE:
                return FriendlyObstructionPurpose.NOT_VISIBLE;
            case VIDEO_CONTROLS:
                return FriendlyObstructionPurpose.VIDEO_CONTROLS;
            default:
                return FriendlyObstructionPurpose.OTHER;

        }
    }

    protected void transitionTo(State newState) {
        // With Omid inactive every transition returns here, leaving the session and the state
        // untouched.
        if (!Omid.isActive())
            return;
        switch(newState) {
            case STARTED:
                // Starting is accepted only from INITIALIZED, so a repeated start, or one after
                // stop, does nothing.
                if (!isInState(State.INITIALIZED)) {
                    return;
                }
                this.adSession.start();
                this.adEvents.loaded();
                setSessionActive(true);
                break;
            case STARTED_VIDEO:
                if(!isInState(State.INITIALIZED))
                    return;
                this.adSession.start();
                // The video variant passes loaded VAST properties for non-skippable, standalone
                // media.
                VastProperties properties = VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE);
                this.adEvents.loaded(properties);
                setSessionActive(true);
                break;
            case IMPRESSED:
                // The flag keeps the impression to one report; the state check drops an impression
                // that comes before any start.
                if (impressionRecorded) {
                    return;
                }
                if (!isInState(State.STARTED, State.STARTED_VIDEO)) {
                    return;
                }
                this.adEvents.impressionOccurred();
                impressionRecorded = true;
                break;
            case STOPPED:
                // Only a started or impressed session is finished; stop from INITIALIZED, or a
                // second stop, returns early.
                if (isNotInState(State.INITIALIZED, State.STOPPED)) {
                    this.adSession.finish();
                    setSessionActive(false);
                } else
                    return;
                break;
        }
        // Reached only by an accepted move. Example: start, then recordImpression twice, then stop
        // gives STARTED, IMPRESSED, an ignored call, and STOPPED with finish called.
        this.state = newState;
    }

    void setSessionActive(final boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    /**
     * True when the current state equals any argument; isNotInState below is its exact negation.
     */
    private boolean isInState(State... acceptedStates) {
        for(State acceptedState : acceptedStates) {
            if(acceptedState == state)
                return true;
        }
        return false;
    }

    private boolean isNotInState(State... otherStates) {
        for(State state : otherStates) {
            if(state == this.state)
                return false;
        }
        return true;
    }

    @Override
    public boolean isSessionActive() {
        return sessionActive;
    }
}
