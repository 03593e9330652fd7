package com.iab.omid.library.yoc.internal;

import com.iab.omid.library.yoc.adsession.AdSession2;

import java.util.ArrayList;

/**
 * Shared lists of sessions; sessions holds every registered one, activeSessions the ones checked
 * for focus and volume.
 */
public class AdSessionRegistry {
    public static final AdSessionRegistry instance = new AdSessionRegistry();

    public final ArrayList<AdSession2> sessions = new ArrayList<AdSession2>();
    public final ArrayList<AdSession2> activeSessions = new ArrayList<AdSession2>();

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    /**
     * No duplicate check; registering twice gives the session two notifications.
     */
    public final void registerSession(AdSession2 adSession){
        sessions.add(adSession);
    }
}
