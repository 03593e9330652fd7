/*
 * One immutable, ordered list of ad sources.
 */
package com.tappx.image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One ad load: the ad sources of the waterfall, tried in list order.
 */
public class LoadRequest {
    private final List<AdData> ads;

    public LoadRequest(List<? extends AdData> ads) {
        // Copied and then wrapped, so later changes to the caller's list do not reach the request
        // and getAds cannot be modified; a null list throws.
        this.ads = Collections.unmodifiableList(new ArrayList<AdData>(ads));
    }

    public List<AdData> getAds() {
        return ads;
    }
}
