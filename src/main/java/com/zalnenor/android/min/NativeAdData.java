package com.zalnenor.android.min;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one ad's parsed data behind the AdData interface: tracking events keyed by type, media
 * files, element nodes, an id, a duration, a skip offset, a click URL, placement keys, a source
 * name and icons. The Builder starts from any AdData and build creates a new instance, so a caller
 * can change selected values and get a modified copy. Several field names differ from the getters
 * that return them; for example, trackers is returned by getMediaFiles and timestamp by
 * getSkipOffsetMillis.
 */
public final class NativeAdData implements AdData {

    public final Map<VastEventType, List<AdResource>> eventsByType;
    public final List<MediaFile> trackers;
    public final List<ElementNode> verifications;
    public final String requestId;
    public final long durationMillis;

    public final Set<Icon> targets;

    public final long timestamp;
    public final String adType;

    @Override
    public final String getClickUrl() {
        // The click URL is held in the contentId field.
        return this.contentId;
    }

    public final Collection<PlacementKey> events;
    /**
     * contentId and adParameters are the only non-final fields; adParameters is not a constructor
     * argument and is filled in only after construction, by Builder.build.
     */
    public String contentId;
    public String adParameters;

    @Override
    public final String getAdParameters() {
        return adParameters;
    }

    /**
     * Parameter l becomes timestamp, which getSkipOffsetMillis returns; the other parameters go to
     * the fields in the order listed.
     */
    public NativeAdData(
            Map<VastEventType, List<AdResource>> map,
            List<MediaFile> list,
            List<ElementNode> list2,
            String requestId,
            long durationMillis,
            long l,
            String contentId,
            Collection<PlacementKey> collection,
            String adType,
            Set<Icon> set) {
        this.eventsByType = map;
        this.trackers = list;
        this.verifications = list2;
        this.requestId = requestId;
        this.durationMillis = durationMillis;
        this.timestamp = l;
        this.contentId = contentId;
        this.events = collection;
        this.adType = adType;
        this.targets = set;
    }

    @Override
    public final Map<VastEventType, List<AdResource>> getTrackingEvents() {
        return eventsByType;
    }

    @Override
    public final List<MediaFile> getMediaFiles() {
        return trackers;
    }

    @Override
    public final String getAdId() {
        return requestId;
    }

    @Override
    public final long getSkipOffsetMillis() {
        // Returns the timestamp field, filled from the constructor parameter l.
        return timestamp;
    }

    @Override
    public final Collection<PlacementKey> getPlacementKeys() {
        return events;
    }

    @Override
    public final Set<Icon> getIcons() {
        return targets;
    }

    @Override
    public final long getDuration() {
        return durationMillis;
    }

    @Override
    public final List<ElementNode> getElements() {
        return verifications;
    }

    @Override
    public final String getSourceName() {
        // Returns the adType field.
        return adType;
    }

    /**
     * Mutable staging area whose fields mirror NativeAdData, including adParameters, which the
     * constructor cannot take.
     */
    public static final class Builder {
        public Map<VastEventType, List<AdResource>> eventsByType;
        public List<MediaFile> trackers;
        public List<ElementNode> verifications;
        public String requestId;
        public long durationMillis;
        public long timestamp;
        public String contentId;
        public Collection<PlacementKey> events;
        public String adType;
        public Set<Icon> targets;
        public String adParameters;

        /**
         * Seeds every field from data through the getter that matches each NativeAdData field, so
         * calling build on an unchanged builder gives an instance whose getters return the same
         * values as data. Collections are stored by reference, not copied.
         */
        public Builder(AdData data) {
            setEventsByType(data.getTrackingEvents());
            setTrackers(data.getMediaFiles());
            setVerifications(data.getElements());
            setRequestId(data.getAdId());
            setDurationMillis(data.getDuration());
            setTimestamp(data.getSkipOffsetMillis());
            setContentId(data.getClickUrl());
            setEvents(data.getPlacementKeys());
            setAdType(data.getSourceName());
            setTargets(data.getIcons());
            // There is no setter for adParameters, so it is assigned directly.
            this.adParameters = data.getAdParameters();
        }

        /**
         * The raw Map parameter accepts any map without a compile-time type check.
         */
        public final void setEventsByType(Map map) {
            this.eventsByType = map;
        }

        public final void setTrackers(List list) {
            this.trackers = list;
        }

        public final void setVerifications(List list) {
            this.verifications = list;
        }

        public final void setTimestamp(long l) {
            this.timestamp = l;
        }

        public final void setDurationMillis(long l) {
            this.durationMillis = l;
        }

        public final void setContentId(String string) {
            this.contentId = string;
        }

        public final void setEvents(Collection events) {
            this.events = events;
        }

        public final void setAdType(String string) {
            this.adType = string;
        }

        public final void setTargets(Set targets) {
            this.targets = targets;
        }

        public final NativeAdData build() {
            NativeAdData data = new NativeAdData(
                    this.eventsByType,
                    this.trackers,
                    this.verifications,
                    this.requestId,
                    this.durationMillis,
                    this.timestamp,
                    this.contentId,
                    this.events,
                    this.adType,
                    this.targets);
            // Needed because the constructor has no adParameters parameter; without this line the
            // copy would lose the ad parameters.
            data.adParameters = this.adParameters;
            return data;
        }

        public final void setRequestId(String string) {
            this.requestId = string;
        }
    }
}
