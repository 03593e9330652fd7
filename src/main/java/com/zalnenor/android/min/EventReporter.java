package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Collects the VAST tracking data and verification events for one ad.
 */
public final class EventReporter {
    public String adId;
    public final VastVersion version;
    public String vastTag = null;
    public final HashMap<VastEventType, List<AdResource>> eventsByType = new HashMap<>();
    /** The ad's media files. */
    public final ArrayList<MediaFile> trackers = new ArrayList<>();
    public final ArrayList errorTrackers = new ArrayList<>();
    public String mediaId;
    public String clickUrl;
    public long timestamp;
    public String lastId;
    public boolean enabled = true;
    public final ArrayList queue = new ArrayList<>();
    public final ArrayList sent = new ArrayList<>();
    /** The skipoffset attribute of the Linear creative, unparsed. */
    public String skipOffset;
    public final ArrayList<ElementNode> verifications = new ArrayList<>();
    public final ArrayList<Icon> icons = new ArrayList<>();
    public final ArrayList<PlacementKey> universalAdIds = new ArrayList<>();
    public String adParameters;
    /** The Linear creative's duration in milliseconds. */
    public long duration;
    /** Whether a wrapper allows further wrappers below it. */
    public boolean followAdditionalWrappers = true;

    public EventReporter(VastVersion version) {
        this.version = version;
    }

    /**
     * Creates the per-type list on first use. Duplicate registrations are kept, not merged.
     */
    public final void registerEvent(VastEventType type, String id, String guid) {
        List<AdResource> events = this.eventsByType.get(type);
        if (events == null) {
            events = new ArrayList<>();
            this.eventsByType.put(type, events);
        }
        events.add(new VerificationEvent(type, id, guid));
    }

    /**
     * The first click-through URL is the one the ad opens; later ones are ignored.
     */
    public final void addClickThrough(String url) {
        if (this.clickUrl == null) {
            this.clickUrl = url;
        }
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }
}
