/*
 * Measurement tracker that reports each VAST playback event twice: first as a VerboseOmEvent to
 * the event listener, then to the measurement SDK's AdEvents or MediaEvents. Every event is
 * stamped with the session id read at that moment, the tag id, the tag response and a numeric
 * type, 1 for loaded and impression and 2 for the rest. Some events carry a JSON payload of
 * details.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;
import com.iab.omid.library.feedad.adsession.AdEvents;
import com.iab.omid.library.feedad.adsession.media.InteractionType;
import com.iab.omid.library.feedad.adsession.media.MediaEvents;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

import org.json.JSONException;
import org.json.JSONObject;

public final class VastEventReporter extends OmidTracker {
    public final String tagId;
    public final ValueProvider<String> sessionIdProvider;
    public final Consumer<AdResponse> eventListener;
    public final Tags$GetNativeTagResponse response;

    public VastEventReporter(final AdEvents adEvents, final MediaEvents mediaEvents, final ValueProvider<String> sessionIdProvider, final String tagId, final Tags$GetNativeTagResponse response, final Consumer<AdResponse> eventListener) {
        super(adEvents, mediaEvents);
        this.sessionIdProvider = sessionIdProvider;
        this.tagId = tagId;
        this.response = response;
        this.eventListener = eventListener;
    }

    @Override
    public void sendLoaded(VastProperties vastProperties) {
        dispatch(1, VastEventType.loaded, getExtraData(vastProperties));
        super.sendLoaded(vastProperties);
    }


    @Override
    public void sendImpression() {
        dispatch(1, VastEventType.impression, null);
        super.sendImpression();
    }

    @Override
    public void sendMidpoint() {
        dispatch(2, VastEventType.midpoint, null);
        super.sendMidpoint();
    }

    @Override
    public void sendPause() {
        dispatch(2, VastEventType.pause, null);
        // Pause, resume, volume change and interaction go straight to mediaEvents instead of
        // through the superclass.
        mediaEvents.pause();
    }

    @Override
    public void sendResume() {
        dispatch(2, VastEventType.resume, null);
        mediaEvents.resume();
    }

    @Override
    public void sendSkipped() {
        dispatch(2, VastEventType.skip, null);
        super.sendSkipped();
    }

    @Override
    public void sendThirdQuartile() {
        dispatch(2, VastEventType.thirdQuartile, null);
        super.sendThirdQuartile();
    }

    @Override
    public void sendComplete() {
        dispatch(2, VastEventType.complete, null);
        super.sendComplete();
    }

    @Override
    public void sendVolumeChange(final boolean muted, final float afterVolume) {
        JSONObject data = new JSONObject();

        // A JSONException is ignored, so the event is still sent, possibly with an empty payload.
        try {
            data.put("volumeChangeTo", afterVolume);
        } catch (JSONException e) {
            // ignore
        }
        // The muted flag alone picks the mute or unmute event type; the new volume goes into the
        // payload and to mediaEvents either way.
        dispatch(2, muted ? VastEventType.mute : VastEventType.unmute, data);
        mediaEvents.volumeChange(afterVolume);
    }

    @Override
    public void sendInteraction(final InteractionType type) {
        dispatch(2, VastEventType.click, null);
        mediaEvents.adUserInteraction(type);
    }

    @Override
    public void sendStart(final float videoDuration, final float playerVolume) {
        JSONObject data = new JSONObject();

        // If the first put fails, the second is skipped, and the start event is sent with whatever
        // was added.
        try {
            data.put("duration", videoDuration);
            data.put("mediaPlayerVolume", playerVolume);
        } catch (JSONException e) {
            // ignore
        }

        dispatch(2, VastEventType.start, data);
        super.sendStart(videoDuration, playerVolume);
    }

    @Override
    public void sendFirstQuartile() {
        dispatch(2, VastEventType.firstQuartile, null);
        super.sendFirstQuartile();
    }

    /**
     * The session id is fetched anew for each event, so events after a session change carry the
     * new id.
     */
    public final void dispatch(final int type, final VastEventType eventType, final JSONObject data) {
        eventListener.accept(
                new VerboseOmEvent(sessionIdProvider.get(), tagId, response, type, eventType, data)
        );
    }

    /**
     * Builds the loaded payload: skipOffset only when the properties have one, position as its
     * string form and autoPlay as 1 or 0; e.g. an autoplaying ad with skip offset 5 yields
     * skipOffset 5.0 and autoPlay 1.
     */
    private JSONObject getExtraData(final VastProperties vastProperties) {
        JSONObject data = new JSONObject();

        try {
            if (vastProperties.getSkipOffset() != null) {
                data.put("skipOffset", vastProperties.getSkipOffset().floatValue());
            }

            data.put("position", vastProperties.getPosition().toString());
            data.put("autoPlay", vastProperties.isAutoPlay() ? 1 : 0);
        } catch (JSONException ex) {
            // ignore
        }

        return data;
    }
}
