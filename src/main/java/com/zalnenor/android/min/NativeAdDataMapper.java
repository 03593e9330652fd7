/*
 * Produces a copy of the ad data that keeps only the trackers passing the tag's tracker whitelist
 * and blacklist. Each event type's list is copied and then filtered in place. Rejected trackers go
 * to the consumer, and kept ones are rebuilt as VerificationEvent objects from their tag, URL and
 * id.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Filters the trackers of the ad data by the tracker whitelist and blacklist of the tag
 */
public final class NativeAdDataMapper implements BiMapper<Tags$GetNativeTagResponse, AdData, AdData> {

    public final Consumer<AdResource> consumer;

    public NativeAdDataMapper(Consumer<AdResource> invalidTrackerConsumer) {
        this.consumer = invalidTrackerConsumer;
    }

    @Override
    public NativeAdData apply(Tags$GetNativeTagResponse response, AdData adData) {
        List<String> whitelistedTrackers = response.getTag().getConfig().getVastTrackerWhitelistList();
        List<String> blacklistedTrackers = response.getTag().getConfig().getVastTrackerBlacklistList();
        Mapper<AdResource, AdResource> resourceMapper = (AdResource) -> filterTracker(whitelistedTrackers, blacklistedTrackers, AdResource);
        HashMap<VastEventType, List<AdResource>> filteredTrackerMap = new HashMap<>();

        for (Map.Entry<VastEventType, List<AdResource>> events : adData.getTrackingEvents().entrySet()) {
            // Filtering a copy leaves the input ad data's lists untouched; an event type whose
            // trackers are all removed stays in the map with an empty list.
            List<AdResource> filtered = new ArrayList<>(events.getValue());
            filteredTrackerMap.put(events.getKey(), filtered);
            ListIterator<AdResource> iterator = filtered.listIterator();
            while (iterator.hasNext()) {
                AdResource filteredTracker = resourceMapper.apply(iterator.next());
                if (filteredTracker == null) {
                    iterator.remove();
                } else {
                    iterator.set(new VerificationEvent(filteredTracker.getTag(), filteredTracker.getUrl(), filteredTracker.getId()));
                }
            }
        }

        NativeAdData.Builder builder = new NativeAdData.Builder(adData);
        // The builder starts from the input data, and only eventsByType is overwritten here.
        builder.eventsByType = filteredTrackerMap;
        return builder.build();
    }

    private AdResource filterTracker(List<String> whitelistedTrackers, List<String> blacklistedTrackers, AdResource tracker) {
        // A tracker is kept only if its URL is allowed by the whitelist and absent from the
        // blacklist; failing either check sends it to the consumer.
        boolean whitelisted = CollectionUtils.isAllowedBy(tracker.getUrl(), whitelistedTrackers) && CollectionUtils.isAbsentIn(tracker.getUrl(), blacklistedTrackers);
        if (!whitelisted) {
            consumer.accept(tracker);
        }
        return whitelisted ? tracker : null;
    }
}
