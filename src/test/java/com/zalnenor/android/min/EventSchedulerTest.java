/*
 * Feeds EventScheduler playback positions for a ten-second ad and records each fired event as
 * type@offset:trackerCount. The quartile events sit at fixed fractions of the duration, and the
 * progress event sits at its tracker's three-second offset. onFinished fires whatever playback did
 * not reach.
 */
package com.zalnenor.android.min;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class EventSchedulerTest {

    /** A ten-second ad with one progress tracker at three seconds. */
    private static AdData adWithProgressTracker() {
        // Only progress has a tracker, so every other event fires with a tracker count of 0.
        final Map<VastEventType, List<AdResource>> trackers = Collections.singletonMap(VastEventType.progress,
                Collections.<AdResource>singletonList(new VerificationEvent(VastEventType.progress, "https://track.test/p", "00:00:03")));
        return new AdData() {
            public Map<VastEventType, List<AdResource>> getTrackingEvents() { return trackers; }
            public List<MediaFile> getMediaFiles() { return Collections.emptyList(); }
            public String getAdId() { return "ad"; }
            public String getClickUrl() { return null; }
            public long getSkipOffsetMillis() { return -1; }
            public Collection<PlacementKey> getPlacementKeys() { return Collections.emptyList(); }
            public Set<Icon> getIcons() { return Collections.emptySet(); }
            public long getDuration() { return 10_000; }
            public List<ElementNode> getElements() { return Collections.emptyList(); }
            public String getSourceName() { return null; }
            public String getAdParameters() { return null; }
        };
    }

    @Test
    public void eventsFireOnceInPlaybackOrderAndTheRestOnFinish() {
        final List<String> fired = new ArrayList<>();
        EventScheduler scheduler = new EventScheduler(adWithProgressTracker(),
                event -> fired.add(event.type + "@" + event.offsetMillis + ":" + event.trackers.size()));

        // A position of 3000 ms in a 10000 ms ad fires every event at or before it, in order:
        // start at 0, firstQuartile at 2500 and progress at 3000.
        scheduler.accept(new DefaultSizeHolder.Size(3_000, 10_000));
        // Going back to 2000 ms fires nothing again, because each event fires once.
        scheduler.accept(new DefaultSizeHolder.Size(2_000, 10_000));
        assertEquals(List.of("start@0:0", "firstQuartile@2500:0", "progress@3000:1"), fired);

        // onFinished fires the rest in offset order: midpoint at 5000, thirdQuartile at 7500 and
        // complete at 10000.
        scheduler.onFinished();
        assertEquals(List.of("start@0:0", "firstQuartile@2500:0", "progress@3000:1",
                "midpoint@5000:0", "thirdQuartile@7500:0", "complete@10000:0"), fired);
    }
}
