/*
 * Translates ad playback events into OMID media and session calls. One dispatcher is bound to one
 * ad session, one ad, a volume source and a VastProperties factory. dispatch reads the event type,
 * pulls any needed extra data (ad duration, current volume, VAST properties), and calls the
 * matching OmidTracker method, so the tracker sees events in the order dispatch receives them.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.AdSession;
import com.iab.omid.library.feedad.adsession.media.InteractionType;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

public final class MediaEventDispatcher {
    public final AdSession adSession;
    public final NativeAdContext videoAd;
    /**
     * Read at start and at mute changes, so the reported volume is the one current at that moment.
     */
    public final ValueProvider<Float> volume;
    public final Mapper<NativeAdContext, VastProperties> vastPropertiesFactory;

    public final OmidTracker mediaEvents;

    public MediaEventDispatcher(AdSession adSession, NativeAdContext videoAd, ValueProvider<Float> volume, Mapper<NativeAdContext, VastProperties> vastPropertiesFactory, OmidTracker mediaEvents) {
        this.adSession = adSession;
        this.videoAd = videoAd;
        this.volume = volume;
        this.vastPropertiesFactory = vastPropertiesFactory;
        this.mediaEvents = mediaEvents;
    }

    public final void dispatch(AdResponse eventType) {
        // Events without a type are ignored instead of failing in the switch.
        if (eventType.getEventType() != null) {
            switch (eventType.getEventType()) {
                case loaded:
                    // The VastProperties are built from the ad each time the loaded event arrives.
                    mediaEvents.sendLoaded(vastPropertiesFactory.apply(videoAd));
                    break;
                case start:
                    // Start needs the ad's duration and the current player volume.
                    mediaEvents.sendStart(videoAd.getAdInfo().getDuration(), volume.get());
                    break;
                case firstQuartile:
                    this.mediaEvents.sendFirstQuartile();
                    break;
                case midpoint:
                    this.mediaEvents.sendMidpoint();
                    break;
                case thirdQuartile:
                    this.mediaEvents.sendThirdQuartile();
                    break;
                case complete:
                    this.mediaEvents.sendComplete();
                    break;
                case mute:
                case unmute:
                    // Mute and unmute share one call; the flag is true only for mute.
                    this.mediaEvents.sendVolumeChange(eventType.getEventType() == VastEventType.mute, volume.get());
                    break;
                case pause:
                    this.mediaEvents.sendPause();
                    break;
                case resume:
                    this.mediaEvents.sendResume();
                    break;
                case click:
                    // Every click is reported as a CLICK interaction.
                    this.mediaEvents.sendInteraction(InteractionType.CLICK);
                    break;
                case skip:
                    this.mediaEvents.sendSkipped();
                    break;
                case impression:
                    this.mediaEvents.sendImpression();
                    break;
                default:
                    // other events are not reported
                    break;
            }
        }
    }
}
