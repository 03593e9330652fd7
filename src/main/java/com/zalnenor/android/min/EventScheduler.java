/*
 * Turns an ad's VAST tracking events into time buckets and fires them as playback advances. The
 * constructor keeps only the tracked event types and gives each tracker an offset. It then groups
 * the trackers by offset and event type, adds an entry for every quartile threshold, and sorts the
 * buckets by time. Position updates through accept, and the call to onFinished, dispatch every
 * bucket at or before the playhead in time order, then remove it so it fires only once.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Schedules Tracking events
 * by converting absolute and relative VAST url offsets
 * to its corresponding bucket
 */
public final class EventScheduler implements AdEventListener {

    public static final List<VastEventType> trackedEvents = Arrays.asList(
            VastEventType.start,
            VastEventType.firstQuartile,
            VastEventType.midpoint,
            VastEventType.thirdQuartile,
            VastEventType.complete,
            VastEventType.progress,
            VastEventType.timeSpentViewing
    );

    /**
     * Percentages of the duration at which each quartile event fires; these event types take their
     * offsets from this table, not from the tracker.
     */
    public static final HashMap<VastEventType, Long> thresholds = new HashMap<>();

    static {
        thresholds.put(VastEventType.start, 0L);
        thresholds.put(VastEventType.firstQuartile, 25L);
        thresholds.put(VastEventType.midpoint, 50L);
        thresholds.put(VastEventType.thirdQuartile, 75L);
        thresholds.put(VastEventType.complete, 100L);
    }

    public final List<Bucket> buckets;
    public final Consumer<TrackingEvent> consumer;
    public final long duration;

    public EventScheduler(AdData adMeta, Consumer<TrackingEvent> consumer) {
        this.duration = adMeta.getDuration();
        this.consumer = consumer;
        // Trackers with a negative offset, which marks one that could not be resolved, are dropped
        // before grouping; the fold fills a single HashMap keyed by offset.
        final Map<Long, Bucket> bucketsToSort = (Map<Long, Bucket>) CollectionMapper.flatten(adMeta.getTrackingEvents())
                .filter(AdResource -> trackedEvents.contains(AdResource.getTag()))
                .map(this::resolveTracker)
                .filter(timedTracker -> timedTracker.offset >= 0)
                .reduce((map, timedTracker) -> {
                    Bucket bucket = map.get(timedTracker.offset);
                    if (bucket == null) {
                        bucket = new Bucket(timedTracker.offset);
                        map.put(timedTracker.offset, bucket);
                    }
                    List<AdResource> trackers = bucket.trackersByEvent.get(timedTracker.tracker.getTag());
                    if (trackers == null) {
                        trackers = new ArrayList<>();
                        bucket.trackersByEvent.put(timedTracker.tracker.getTag(), trackers);
                    }
                    trackers.add(timedTracker.tracker);
                    return map;
                }, new HashMap<Long, Bucket>());

        // Every threshold event gets a bucket entry even when it has no trackers, so its
        // TrackingEvent is still dispatched, with an empty tracker list. The time formula is the
        // same one resolveTracker uses, so trackers and thresholds for the same event land in the
        // same bucket. For example, with a duration of 10000, firstQuartile gives 0.25 * 10000 =
        // 2500.
        for (Map.Entry<VastEventType, Long> threshold : thresholds.entrySet()) {
            long time = (long) (((float) threshold.getValue() / 100F) * duration);
            final VastEventType key = threshold.getKey();
            Bucket bucket = bucketsToSort.get(time);
            if (bucket == null) {
                bucket = new Bucket(time);
                bucketsToSort.put(time, bucket);
            }
            if (!bucket.trackersByEvent.containsKey(key)) {
                bucket.trackersByEvent.put(key, new ArrayList<>());
            }
        }
        // The sorted copy is an ArrayList, which lets dispatchUpTo remove buckets through its
        // iterator.
        buckets = CollectionMapper.fromCollection(new ArrayList<>(bucketsToSort.values()))
                .sortedBy((c1, c2) -> Long.valueOf(c1.time).compareTo(c2.time))
                .asList();
    }

    /**
     * Quartile events take their threshold share of the duration. Progress and timeSpentViewing
     * trackers instead parse their id as an offset, and a missing or unparsable id leaves the
     * offset at -1.
     */
    private TimedTracker resolveTracker(AdResource t) {
        long offset;
        if (thresholds.keySet().contains(t.getTag())) {
            // The cast truncates: a duration of 10001 at 25 percent gives 2500.25, which is stored
            // as 2500.
            offset = (long) ((thresholds.get(t.getTag()) / 100F) * duration);
        } else {
            offset = -1;
            if (t.getId() != null) {
                try {
                    offset = PlayheadFormatter.parseOffset(t.getId(), duration);
                } catch (AssetParseException e) {
                    // unparsable offsets stay at -1 and are dropped
                }
            }
        }
        return new TimedTracker(offset, t);
    }

    @Override
    public void accept(DefaultSizeHolder.Size position) {
        // The width of the size is used as the playhead position.
        dispatchUpTo(position.width);
    }

    /**
     * Buckets are sorted in ascending order, so the loop stops at the first one past the position.
     * Each dispatched bucket sends one TrackingEvent per event type and is then removed, so a
     * later call never sends it again.
     */
    public final void dispatchUpTo(int position) {
        Iterator<Bucket> bucketIterator = buckets.iterator();
        while (bucketIterator.hasNext()) {
            Bucket bucket = bucketIterator.next();
            if (bucket.time > position) {
                break;
            }
            for (Map.Entry<VastEventType, List<AdResource>> entry : bucket.trackersByEvent.entrySet()) {
                consumer.accept(new TrackingEvent(entry.getKey(), bucket.time, duration, entry.getValue()));
            }
            bucketIterator.remove();
        }
    }

    @Override
    public void onFinished() {
        // Flushes the buckets up to the full duration, with the duration narrowed to int.
        dispatchUpTo((int) duration);
    }


    public static final class TimedTracker {
        public final long offset;
        public final AdResource tracker;

        public TimedTracker(long offset, AdResource tracker) {
            this.offset = offset;
            this.tracker = tracker;
        }
    }

    public static final class Bucket {
        public final long time;
        public final HashMap<VastEventType, List<AdResource>> trackersByEvent;

        public Bucket(long time) {
            this.time = time;
            this.trackersByEvent = new HashMap<>();
        }
    }

    public static final class TrackingEvent {
        public final VastEventType type;
        public final long offsetMillis;
        public final long durationMillis;
        public final List<AdResource> trackers;

        public TrackingEvent(VastEventType type, long offsetMillis, long durationMillis, List<AdResource> trackers) {
            this.type = type;
            this.offsetMillis = offsetMillis;
            this.durationMillis = durationMillis;
            this.trackers = trackers;
        }
    }
}
