/*
 * Applies server tag config to parsed ad data in two passes and returns new data. First, each
 * event type named in the blacklist is removed, and every removed resource is handed to the event
 * consumer. Then the rewiring map moves each listed type's resources to another type, or drops
 * them when the target name is not a known type. Each pass edits a copied event map and is built
 * before the next pass starts, so rewiring sees the blacklist result.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

/**
 * Removes the VastEvents according to the serverside blacklist and applies the rewiring map.
 */
public final class VastEventFilter implements BiMapper<Tags$GetNativeTagResponse, AdData, AdData> {

    /**
     * Receives every tracking resource that the blacklist removes, one call per resource.
     */
    @NonNull
    public final Consumer<AdResource> eventConsumer;

    public VastEventFilter(@NonNull Consumer<AdResource> eventConsumer) {
        this.eventConsumer = eventConsumer;
    }

    @NonNull
    @Override
    public final AdData apply(@NonNull Tags$GetNativeTagResponse response, @NonNull AdData adData) {
        // create our own adData builder to modify it
        NativeAdData.Builder modifiedAdData = new NativeAdData.Builder(adData);
        {//handle blacklist
            List<String> blacklist = response.getTag().getConfig().getVastEventBlacklistList();
            if (!blacklist.isEmpty()) {
                // The map is copied so removals do not touch the incoming AdData's map.
                Map<VastEventType, List<AdResource>> map = new HashMap<>(adData.getTrackingEvents());
                for (String event : blacklist) {
                    try {
                        // A name that is not a VastEventType throws IllegalArgumentException and
                        // is skipped, so one bad entry never stops the others.
                        VastEventType type = VastEventType.valueOf(event);
                        // remove type from our map and get back List of blacklisted events
                        List<AdResource> blacklistedEvents =
                                CollectionMapper.of(map.remove(type)).items;
                        for (AdResource eventResource : blacklistedEvents) {
                            eventConsumer.accept(eventResource);
                        }
                    } catch (IllegalArgumentException ignored) {
                        //nothing to remove
                    }
                }
                // The builder's map is replaced only when a blacklist exists; otherwise the
                // original events pass through.
                modifiedAdData.eventsByType = map;
            }
        }
        // handle rewiring
        NativeAdData automodifiedAdData = modifiedAdData.build();
        // A fresh builder over the built result, so rewiring starts from the blacklisted data.
        modifiedAdData = new NativeAdData.Builder(automodifiedAdData);
        {
            Map<String, String> rewiringMap = response.getTag().getConfig().getVastEventRewiringmapMap();
            if (!rewiringMap.isEmpty()) {
                // rewired events, keyed by their new type
                Map<VastEventType, List<AdResource>> toAdd = new HashMap<>();
                // prepare new map for eventType to list of tracking events
                Map<VastEventType, List<AdResource>> oldToNew = new HashMap<>();
                // get the parsed events
                Map<VastEventType, List<AdResource>> parsedEvents = automodifiedAdData.eventsByType;
                //copy parsed events into our map
                for (Map.Entry<VastEventType, List<AdResource>> trackingEvent : parsedEvents.entrySet()) {
                    // Each list is copied so that moving it under another type cannot alter the
                    // already built data.
                    oldToNew.put(trackingEvent.getKey(), new ArrayList<>(trackingEvent.getValue()));
                }
                //  apply rewiringMap
                for (Map.Entry<String, String> rewiringMapping : rewiringMap.entrySet()) {
                    String oldEventType = rewiringMapping.getKey();
                    VastEventType oldType = null;
                    VastEventType newType = null;
                    try {
                        oldType = VastEventType.valueOf(oldEventType);
                    } catch (IllegalArgumentException ignored) {
                        //skip
                    }
                    String newEvent = rewiringMapping.getValue();
                    try {
                        newType = VastEventType.valueOf(newEvent);
                    } catch (IllegalArgumentException ignored) {
                        //skip
                    }
                    // Example: a mapping from type A to type B, with A present, puts A's list
                    // under B in toAdd and removes A. If B is not a valid name, A's events are
                    // simply dropped. If A is absent or invalid, nothing changes. Targets are
                    // merged only after all mappings, so A→B plus B→C gives B the old A list and C
                    // the old B list, in either order. If two sources name the same target, only
                    // one list survives.
                    if (oldType != null && oldToNew.containsKey(oldType)) {
                        if (newType != null) {
                            toAdd.put(newType, oldToNew.get(oldType));
                        }
                        oldToNew.remove(oldType);
                    }
                }
                // add the rewired events
                for (Map.Entry<VastEventType, List<AdResource>> entry : toAdd.entrySet()) {
                    // A rewired list replaces any list already held under the target type.
                    oldToNew.put(entry.getKey(), entry.getValue());
                }
                modifiedAdData.eventsByType = oldToNew;
            }
        }

        return modifiedAdData.build();
    }
}
