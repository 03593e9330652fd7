/*
 * Process-wide holder of two session lists. registerSession fills sessions, which gets foreground
 * notices. activeSessions is read for volume, focus and last-activity updates.
 */
package com.iab.omid.library.yoc.internal;

import com.iab.omid.library.yoc.adsession.BaseAdSession;

import java.util.ArrayList;

public class AdSessionRegistry {
    public static final AdSessionRegistry instance = new AdSessionRegistry();

    public final ArrayList<BaseAdSession> sessions = new ArrayList<BaseAdSession>();
    public final ArrayList<BaseAdSession> activeSessions = new ArrayList<BaseAdSession>();

    public static AdSessionRegistry getInstance() {
        return instance;
    }

    public final void registerSession(BaseAdSession adSession){
        // No duplicate check, so a session added twice is notified twice.
        sessions.add(adSession);
    }
}
