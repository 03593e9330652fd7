package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Collects the VAST tracking data and verification events for one ad.
 */
public final class EventReporter {
    public String adId;
    public final VastVersion version;
    public String vastTag = null;
    public final HashMap<VastEventType, Collection<VerificationEvent>> eventsByType = new HashMap<>();
    public final ArrayList trackers = new ArrayList<>();
    public final ArrayList errorTrackers = new ArrayList<>();
    public String mediaId;
    public String clickUrl;
    public long timestamp;
    public String lastId;
    public boolean enabled = true;
    public final ArrayList queue = new ArrayList<>();
    public final ArrayList sent = new ArrayList<>();

    public EventReporter(VastVersion version) {
        this.version = version;
    }

    /**
     * Creates the per-type list on first use. Duplicate registrations are kept, not merged.
     */
    public final void registerEvent(VastEventType type, String id, String guid) {
        Collection<VerificationEvent> events = this.eventsByType.get(type);
        if (events == null) {
            events = new ArrayList<>();
            this.eventsByType.put(type, events);
        }
        events.add(new VerificationEvent(type, id, guid));
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }
}
