/*
 * Robolectric test that hands the loader a VAST wrapper whose ad tag points at the dispatcher
 * rule's server. It checks that the loader fetched the inline document once, took its media file
 * and duration, and kept both impression trackers.
 */
package com.soltebex.sdk.perf.vast;

import static org.junit.Assert.assertEquals;

import com.soltebex.DispatcherRule;
import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.vast.util.MNGTracker;
import com.soltebex.sdk.perf.vast.util.MNGVastConfiguration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A VAST answer that wraps the ad: the loader fetches the wrapped document (from the stand-in
 * dispatcher) and merges the wrapper's trackers into the ad's.
 */
@RunWith(RobolectricTestRunner.class)
public class VastResponseLoaderTest {
    /**
     * The rule serves vast_inline.xml as the answer to the wrapper's ad tag request.
     */
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(VastResponseLoaderTest.class, "vast_inline.xml");

    @Test
    public void aWrappersAdIsFetchedAndKeepsTheWrappersImpressionTracker() {
        // The server URL is joined directly with vast/inline, so the fetched path is /vast/inline,
        // as the last assertion expects.
        String wrapper = "<VAST version='3.0'><Ad><Wrapper><VASTAdTagURI>" + dispatcher.server.getUrl() + "vast/inline</VASTAdTagURI>"
                + "<Impression>https://wrapper.example/imp</Impression></Wrapper></Ad></VAST>";
        MNGRequestBuilder request = new MNGRequestBuilder(RuntimeEnvironment.getApplication(), "perf-9", null);
        request.setSize(320, 180);

        // load fetches the wrapped document before it returns, so the server has already seen the
        // request when the assertions run.
        MNGVastConfiguration configuration = new VastResponseLoader().load(wrapper, request);

        assertEquals("https://media.example/ad.mp4", configuration.getMediaFile().getMediaUrl());
        // Boxed Integer, so assertEquals compares it as an object with the configuration's
        // duration.
        assertEquals(Integer.valueOf(10000), configuration.getDuration());
        List<String> impressions = new ArrayList<>();
        for (MNGTracker tracker : configuration.getImpressionTrackers()) {
            impressions.add(tracker.getUrl());
        }
        // The inline ad's tracker comes first and the wrapper's tracker is appended after it, so
        // the order is part of the check.
        assertEquals(Arrays.asList("https://inline.example/imp", "https://wrapper.example/imp"), impressions);
        // Exactly one request reached the server, so the inline document was fetched once.
        assertEquals(Arrays.asList("/vast/inline"), dispatcher.server.getPaths());
    }
}
