package com.soltebex.sdk.perf.vast;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.soltebex.DispatcherRule;
import com.soltebex.sdk.perf.base.BaseAdActivity;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.request.MNGRequestBuilder;
import com.soltebex.sdk.perf.vast.util.MNGTracker;
import com.soltebex.sdk.perf.vast.util.MNGVastConfiguration;

import org.json.JSONObject;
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
    @Rule
    public final DispatcherRule dispatcher = new DispatcherRule(VastResponseLoaderTest.class, "vast_inline.xml");

    @Test
    public void aWrappersAdIsFetchedAndKeepsTheWrappersImpressionTracker() {
        MNGRequestBuilder request = new MNGRequestBuilder(RuntimeEnvironment.getApplication(), "perf-9", null);
        request.setSize(320, 180);

        MNGVastConfiguration configuration = new VastResponseLoader().load(wrapper(), request);

        assertEquals("https://media.example/ad.mp4", configuration.getMediaFile().getMediaUrl());
        assertEquals(Integer.valueOf(10000), configuration.getDuration());
        List<String> impressions = new ArrayList<>();
        for (MNGTracker tracker : configuration.getImpressionTrackers()) {
            impressions.add(tracker.getUrl());
        }
        assertEquals(Arrays.asList("https://inline.example/imp", "https://wrapper.example/imp"), impressions);
        assertEquals(Arrays.asList("/vast/inline"), dispatcher.server.getPaths());
    }

    @Test
    public void aFullscreenAdRestoredInItsActivityKeepsItsVastAdWithoutFetchingTheWrapperAgain() throws Exception {
        MNGRequestAdResponse response = MNGRequestAdResponse.fromJson(new JSONObject()
                .put("type", "video").put("vast", true).put("vastXml", wrapper()).put("width", 320).put("height", 180));
        Bundle saved = new Bundle();
        saved.putParcelable(BaseAdActivity.AD_EXTRA, response);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(MNGRequestAdResponse.class.getClassLoader());

        MNGRequestAdResponse restoredResponse = restored.getParcelable(BaseAdActivity.AD_EXTRA);
        assertEquals("https://media.example/ad.mp4", restoredResponse.getVastConfiguration().getMediaFile().getMediaUrl());
        assertEquals(Arrays.asList("/vast/inline"), dispatcher.server.getPaths());
    }

    private String wrapper() {
        return "<VAST version='3.0'><Ad><Wrapper><VASTAdTagURI>" + dispatcher.server.getUrl() + "vast/inline</VASTAdTagURI>"
                + "<Impression>https://wrapper.example/imp</Impression></Wrapper></Ad></VAST>";
    }
}
