/*
 * Holds the parsed data of one ad as public fields that a parser fills directly, and serves them
 * through the AdData getters. The getters return the live collections, not copies. The skip offset
 * is computed through a LazyValue. It returns -1 until applyConfig swaps in a supplier that parses
 * durationText against duration.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Simple implementation of fetched vast data.
 */
public final class AdSessionData implements AdData {

    /**
     * Maps each event type to its resources and is returned by getTrackingEvents.
     */
    public final HashMap<VastEventType, List<AdResource>> eventTrackers;
    public final ArrayList<MediaFile> resources;
    public final ArrayList<ElementNode> verifications;
    /**
     * Reference value passed to PlayheadFormatter.parseOffset when the offset text is parsed, and
     * returned by getDuration.
     */
    public long duration;
    /**
     * The initial supplier always yields -1, so getSkipOffsetMillis reports -1 before applyConfig
     * has run.
     */
    public LazyValue<Long> durationSupplier;

    public String id;
    public String durationText;
    public String adSystem;
    public final ArrayList<PlacementKey> trackingEvents;
    public String mediaUrl;
    public String adParameters;

    public final HashSet<Icon> interactiveFrameworks;

    public AdSessionData() {
        this.trackingEvents = new ArrayList<>();
        this.eventTrackers = new HashMap<>();
        this.resources = new ArrayList<>();
        this.verifications = new ArrayList<>();
        this.duration = 0;
        this.durationSupplier = new LazyValue<>(() -> -1L);
        this.id = null;
        this.durationText = null;
        this.adSystem = null;
        this.mediaUrl = null;
        this.interactiveFrameworks = new HashSet<>();
    }

    /**
     * Takes over the duration text of the given config, if set,
     * and resets the parsed duration
     *
     * @param config source of the duration text
     */
    public final void applyConfig( EventReporter config) {
        // A null skipOffset keeps the earlier durationText, but the supplier is still replaced, so
        // any previously computed offset is discarded.
        if (config.skipOffset != null) {
            durationText = config.skipOffset;
        }
        this.durationSupplier = new LazyValue<>(this::parseDuration);
    }

    private Long parseDuration() {
        // -1 stands for "no offset", both when there is no text and when parsing fails.
        if (durationText == null) {
            return -1L;
        }
        try {
            // The stored duration is passed as the reference for the text, for example for text
            // expressed relative to the whole duration.
            return PlayheadFormatter.parseOffset(durationText, this.duration);
        } catch (AssetParseException ignored) {
        }
        return -1L;
    }

    @Override
    public final Map<VastEventType, List<AdResource>> getTrackingEvents() {
        return eventTrackers;
    }

    @Override
    public final List<MediaFile> getMediaFiles() {
        return resources;
    }

    @Override
    public final String getSourceName() {
        return adSystem;
    }

    @Override
    public final String getAdId() {
        return this.id;
    }

    @Override
    public final long getSkipOffsetMillis() {
        // Delegates to whichever supplier is current, either the -1 default or the parser
        // installed by applyConfig.
        return durationSupplier.get();
    }

    @Override
    public final Collection<PlacementKey> getPlacementKeys() {
        return trackingEvents;
    }

    @Override
    public final Set<Icon> getIcons() {
        return this.interactiveFrameworks;
    }

    @Override
    public final long getDuration() {
        return duration;
    }

    @Override
    public final List<ElementNode> getElements() {
        return verifications;
    }

    @Override
    public final String getClickUrl() {
        return mediaUrl;
    }

    @Override
    public final String getAdParameters() {
        return adParameters;
    }
}
