// Stand-in for the Open Measurement SDK copy the tappx engine links against (com.iab.omid.library.tappx).
package com.iab.omid.library.tappx.adsession;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdSession {
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final List<WeakReference<View>> obstructions = new ArrayList<WeakReference<View>>();
    private WeakReference<View> adView;
    private boolean started;
    private boolean finished;
    boolean impressionSent;
    boolean loadedSent;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Sessions are created even before Omid.activate, where the real factory throws an
     * IllegalStateException.
     */
    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public void start() {
        if (!finished) {
            started = true;
        }
    }

    public void finish() {
        if (started) {
            finished = true;
            adView = null;
            obstructions.clear();
        }
    }

    public void registerAdView(View view) {
        if (!finished) {
            adView = view == null ? null : new WeakReference<View>(view);
        }
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
        if (!finished && view != null) {
            obstructions.add(new WeakReference<View>(view));
        }
    }

    public boolean isStarted() {
        return started && !finished;
    }

    public AdSessionConfiguration getConfiguration() {
        return configuration;
    }

    public AdSessionContext getContext() {
        return context;
    }
}
