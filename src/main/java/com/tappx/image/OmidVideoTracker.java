/*
 * Reports video ad playback to an Open Measurement (OMID) ad session. createAdSession builds a
 * native video session from the partner, the provider's script and the ad's verification scripts,
 * and keeps the MediaEvents handle it creates. startTracking creates the session on first use and
 * moves the tracker to STARTED_VIDEO. Video callbacks are then passed to MediaEvents only while
 * sessionActive is set, so events that arrive before the session is active are dropped.
 */
package com.tappx.image;

import android.text.TextUtils;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.tappx.adsession.AdSession;
import com.iab.omid.library.tappx.adsession.AdSessionConfiguration;
import com.iab.omid.library.tappx.adsession.AdSessionContext;
import com.iab.omid.library.tappx.adsession.CreativeType;
import com.iab.omid.library.tappx.adsession.ImpressionType;
import com.iab.omid.library.tappx.adsession.Owner;
import com.iab.omid.library.tappx.adsession.Partner;
import com.iab.omid.library.tappx.adsession.VerificationScriptResource;
import com.iab.omid.library.tappx.adsession.media.InteractionType;
import com.iab.omid.library.tappx.adsession.media.MediaEvents;

import java.util.ArrayList;
import java.util.List;

public class OmidVideoTracker extends ImpressionTracker implements VideoEventTracker {

    private MediaEvents mediaEvents;
    @NonNull
    private final OmidScriptProvider contextProvider;
    @NonNull
    private final ArrayList verificationScripts;

    public OmidVideoTracker(@NonNull AdSessionFactory adContent, @NonNull VideoView videoView, @NonNull ArrayList verificationScripts) {
        this(adContent, videoView, new OmidScriptProvider(), verificationScripts);
    }

    @NonNull
    private List buildVerificationResources() {
        List scripts = new ArrayList();
        for (VerificationScript verification : (ArrayList<VerificationScript>) verificationScripts) {
            VerificationScriptResource scriptResource;
            String vendor = verification.getVendorKey();
            String params = verification.getParameters();
            // A resource with parameters needs both a vendor key and parameters; if either is
            // empty, only the URL is used.
            if (TextUtils.isEmpty(vendor) || TextUtils.isEmpty(params)) {
                scriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(verification.getUrl());
            } else {
                scriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor, verification.getUrl(), params);
            }
            scripts.add(scriptResource);
        }
        return scripts;
    }

    @Override
    public void startTracking() {
        if (!initialized) {
            initSession();
        }
        transitionTo(State.STARTED_VIDEO);
    }

    @NonNull
    @Override
    protected AdSession createAdSession() {
        Partner partner = ContextHolder.get();
        List scripts = buildVerificationResources();
        AdSessionContext sessionContext = AdSessionContext.createNativeAdSessionContext(partner, contextProvider.getScript(), scripts, "", "");
        // Impressions count from the start of rendering, native code owns both impression and
        // media events, and the final false leaves verification scripts unisolated.
        AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.VIDEO,
                ImpressionType.BEGIN_TO_RENDER,
                Owner.NATIVE,
                Owner.NATIVE,
                false);
        AdSession session = AdSession.createAdSession(config, sessionContext);
        // Created with the session, so the onVideo methods have a handle once the session is
        // active.
        mediaEvents = MediaEvents.createMediaEvents(session);
        return session;
    }

    @VisibleForTesting
    OmidVideoTracker(@NonNull AdSessionFactory adContent, @NonNull VideoView videoView, @NonNull OmidScriptProvider contextProvider, @NonNull ArrayList verificationScripts) {
        super(adContent, videoView);
        this.contextProvider = contextProvider;
        this.verificationScripts = verificationScripts;
    }

    @Override
    public void onVideoStarted(float duration) {
        if (!sessionActive) {
            return;
        }
        // A volume of 1 reports the player at full volume.
        mediaEvents.start(duration, 1f);
    }

    @Override
    public void onVideoEvent(@NonNull VideoEvent which) {
        if (!sessionActive) {
            return;
        }
        try {
            // Events not listed are ignored, and any exception from MediaEvents is swallowed so it
            // does not propagate to the caller.
            switch (which) {
                case SKIPPED:
                // Errors are reported to OMID the same way as skips.
                case ERROR:
                    mediaEvents.skipped();
                    break;
                case AD_CLICK:
                    mediaEvents.adUserInteraction(InteractionType.CLICK);
                    break;
                case COMPLETE:
                    mediaEvents.complete();
                    break;
                case FIRST_QUARTILE:
                    mediaEvents.firstQuartile();
                    break;
                case MIDPOINT:
                    mediaEvents.midpoint();
                    break;
                case THIRD_QUARTILE:
                    mediaEvents.thirdQuartile();
                    break;
            }
        }
        catch (Exception ex) {

        }
    }
}
