/*
 * Exposes one ad's placement and session ids, size key, request state, ad data and tag response.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

public interface NativeAdSource {
    String getPlacementId();

    String getSessionId();

    AdSizeKey getSizeKey();

    AdRequestState getState();

    AdData getAdData();

    Tags$GetNativeTagResponse getTagResponse();
}
