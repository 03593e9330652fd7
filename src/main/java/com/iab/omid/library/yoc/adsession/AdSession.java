package com.iab.omid.library.yoc.adsession;

import android.view.View;

import com.iab.omid.library.yoc.internal.AdSessionRegistry;
import com.iab.omid.library.yoc.internal.FriendlyObstruction;

import java.util.ArrayList;

/**
 * One measured ad: registered with the registry when created, active (receiving state changes
 * and tree walks) between start() and finish(). Friendly obstructions are views over the ad that
 * don't count as hiding it.
 */
public final class AdSession extends BaseAdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public final ArrayList<FriendlyObstruction> friendlyObstructions = new ArrayList<FriendlyObstruction>();
    private boolean started;
    private boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        super(context.webView);
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        AdSession session = new AdSession(configuration, context);
        AdSessionRegistry.getInstance().registerSession(session);
        return session;
    }

    public void start() {
        if (!started && !finished) {
            started = true;
            AdSessionRegistry.getInstance().activeSessions.add(this);
        }
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
        if (finished || view == null) {
            return;
        }
        for (FriendlyObstruction obstruction : friendlyObstructions) {
            if (obstruction.viewRef.get() == view) {
                return;
            }
        }
        friendlyObstructions.add(new FriendlyObstruction(view, purpose, reason));
    }

    public void removeAllFriendlyObstructions() {
        friendlyObstructions.clear();
    }

    public void finish() {
        if (!finished) {
            finished = true;
            AdSessionRegistry registry = AdSessionRegistry.getInstance();
            registry.activeSessions.remove(this);
            registry.sessions.remove(this);
        }
    }
}
