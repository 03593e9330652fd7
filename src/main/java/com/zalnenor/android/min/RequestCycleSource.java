/*
 * Read access to a placement's request cycle, with release() as an optional hook that does nothing
 * by default.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

/**
 * One request cycle of a placement as the {@link ConfigRegistry} keeps it: the tag response, the
 * parsed ad and the consent state it was requested with.
 */
public interface RequestCycleSource {
    AdRequestState getState();

    String getToken();

    String getPlacementId();

    Tags$GetNativeTagResponse getTagResponse();

    AdData getAdData();

    AdSizeKey getSizeKey();

    /** Called once a reader is done with the cycle's data; a snapshot holds nothing to free. */
    default void release() {
    }
}
