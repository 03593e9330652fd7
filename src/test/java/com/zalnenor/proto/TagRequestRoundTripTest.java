/*
 * Round-trips a Tags$GetNativeTagRequest through its protobuf wire bytes. Every field set on the
 * builder, including the enums and the custom parameter map, must read back equal after
 * toByteArray and parseFrom.
 */
package com.zalnenor.proto;

import static org.junit.Assert.assertEquals;

import com.zalnenor.android.min.AdType;
import com.zalnenor.android.min.DeviceType;
import com.zalnenor.android.min.PlacementContext2;

import java.util.Collections;

import org.junit.Test;

public class TagRequestRoundTripTest {

    @Test
    public void tagRequestSurvivesTheWire() throws Exception {
        Tags$GetNativeTagRequest.Builder builder = Tags$GetNativeTagRequest.newBuilder();
        builder.setPlacementId("placement-1");
        builder.setAdType(AdType.AdTypeInterstitial);
        builder.setPlacementContext(PlacementContext2.PlacementContextMidRoll);
        builder.setDeviceOrientation(DeviceType.DeviceOrientationPortrait);
        builder.setGdpr(true);
        // A map field is encoded as repeated key-value entries and read back through
        // getCustomParametersMap.
        builder.putAllCustomParameters(Collections.singletonMap("genre", "news"));

        // Parsing the serialized bytes, rather than reusing the built message, is what tests both
        // encoding and decoding.
        Tags$GetNativeTagRequest parsed = Tags$GetNativeTagRequest.parseFrom(builder.build().toByteArray());

        assertEquals("placement-1", parsed.getPlacementId());
        assertEquals(AdType.AdTypeInterstitial, parsed.getAdType());
        assertEquals(PlacementContext2.PlacementContextMidRoll, parsed.getPlacementContext());
        assertEquals(DeviceType.DeviceOrientationPortrait, parsed.getDeviceOrientation());
        assertEquals(true, parsed.getGdpr());
        assertEquals("news", parsed.getCustomParametersMap().get("genre"));
    }
}
