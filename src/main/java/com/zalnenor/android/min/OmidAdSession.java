package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.AdSession;
import com.iab.omid.library.feedad.adsession.media.InteractionType;

/**
 * A running Open Measurement session of one ad: each event the SDK reports for the ad is mapped
 * to its VAST type and sent to the session's ad and media events.
 */
public final class OmidAdSession {
    public final AdSession adSession;
    public final NativeAdContext ad;
    public final ValueProvider<Float> volumeProvider;
    public final Mapper<AdResponse, VastEventType> eventMapper;
    public final OmidTracker tracker;

    public OmidAdSession(AdSession adSession, NativeAdContext ad, ValueProvider<Float> volumeProvider,
                         Mapper<AdResponse, VastEventType> eventMapper, OmidTracker tracker) {
        this.adSession = adSession;
        this.ad = ad;
        this.volumeProvider = volumeProvider;
        this.eventMapper = eventMapper;
        this.tracker = tracker;
    }

    public final void trackEvent(AdResponse event) {
        VastEventType type = eventMapper.apply(event);
        if (type == null) {
            return;
        }
        switch (type) {
            case loaded:
                tracker.sendLoaded(VastPropertiesFactory.createVastProperties(ad));
                break;
            case impression:
                tracker.sendImpression();
                break;
            case start:
                tracker.sendStart(ad.adInfo.getDuration(), volumeProvider.get());
                break;
            case firstQuartile:
                tracker.sendFirstQuartile();
                break;
            case midpoint:
                tracker.sendMidpoint();
                break;
            case thirdQuartile:
                tracker.sendThirdQuartile();
                break;
            case complete:
                tracker.sendComplete();
                break;
            case pause:
                tracker.sendPause();
                break;
            case resume:
                tracker.sendResume();
                break;
            case skip:
                tracker.sendSkipped();
                break;
            case mute:
            case unmute:
                tracker.sendVolumeChange(false, volumeProvider.get());
                break;
            case click:
                tracker.sendInteraction(InteractionType.CLICK);
                break;
            default:
        }
    }
}
