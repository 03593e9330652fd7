/*
 * Forwards ad and media playback events to an Open Measurement AdEvents and MediaEvents pair.
 * Loaded, start, the quartiles, complete, skipped and impression each pass through their own
 * CountdownGate, so whether a call reaches the SDK depends on that event's gate. Pause, resume,
 * volume change and user interaction are forwarded on every call.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.AdEvents;
import com.iab.omid.library.feedad.adsession.media.InteractionType;
import com.iab.omid.library.feedad.adsession.media.MediaEvents;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

public class OmidTracker {
    public final AdEvents adEvents;
    public final MediaEvents mediaEvents;

    public final CountdownGate impressionSender;
    public final CountdownGate startSender;
    public final CountdownGate loadedSender;
    public final CountdownGate firstQuartileSender;
    public final CountdownGate midpointSender;
    public final CountdownGate thirdQuartileSender;
    public final CountdownGate completeSender;
    public final CountdownGate skippedSender;

    public OmidTracker(AdEvents adEvents, MediaEvents mediaEvents) {
        this.adEvents = adEvents;
        this.mediaEvents = mediaEvents;

        loadedSender = new CountdownGate();
        startSender = new CountdownGate();
        firstQuartileSender = new CountdownGate();
        midpointSender = new CountdownGate();
        thirdQuartileSender = new CountdownGate();
        completeSender = new CountdownGate();
        skippedSender = new CountdownGate();

        // A separate instance from the media gates, so the impression's gate state is independent
        // of theirs.
        impressionSender = new CountdownGate();
    }

    private void loaded(VastProperties properties) {
        adEvents.loaded(properties);
    }

    public void sendLoaded(final VastProperties properties) {
        // The properties are captured now; the SDK sees them only when the gate runs the lambda.
        loadedSender.runIfAvailable(() -> loaded(properties));
    }

    private void start(float duration, float videoVolume) {
        mediaEvents.start(duration, videoVolume);
    }

    /**
     * The second argument is passed to mediaEvents.start as the player volume.
     */
    public void sendStart(final float duration, final float videoMuted) {
        startSender.runIfAvailable(() -> start(duration, videoMuted));
    }

    public void sendComplete() {
        completeSender.runIfAvailable(mediaEvents::complete);
    }

    public void sendFirstQuartile() {
        firstQuartileSender.runIfAvailable(mediaEvents::firstQuartile);
    }

    /**
     * Forwards totalPLayed to mediaEvents.volumeChange as the new volume.
     */
    public void sendVolumeChange(final boolean currentTick, final float totalPLayed) {
        mediaEvents.volumeChange(totalPLayed);
    }

    public void sendInteraction(InteractionType interactionType) {
        mediaEvents.adUserInteraction(interactionType);
    }

    public void sendImpression() {
        impressionSender.runIfAvailable(adEvents::impressionOccurred);
    }

    public void sendMidpoint() {
        midpointSender.runIfAvailable(mediaEvents::midpoint);
    }

    public void sendPause() {
        mediaEvents.pause();
    }

    public void sendResume() {
        mediaEvents.resume();
    }

    public void sendSkipped() {
        skippedSender.runIfAvailable(mediaEvents::skipped);
    }

    public void sendThirdQuartile() {
        thirdQuartileSender.runIfAvailable(mediaEvents::thirdQuartile);
    }
}
