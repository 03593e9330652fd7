package com.zalnenor.android.min;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parsed ad content: media files, tracking events, icons and timing.
 */
public interface AdData {
    Map<VastEventType, List<AdResource>> getTrackingEvents();
    List<MediaFile> getMediaFiles();

    String getAdId();

    public String getClickUrl();

    /**
     * The value -1 means the ad cannot be skipped.
     */
    long getSkipOffsetMillis();

    public Collection<PlacementKey> getPlacementKeys();

    Set<Icon> getIcons();

    long getDuration();

    List<ElementNode> getElements();

    public String getSourceName();

    /**
     * The linear creative's AdParameters text that a VPAID creative is loaded with, or null.
     */
    String getAdParameters();
}
