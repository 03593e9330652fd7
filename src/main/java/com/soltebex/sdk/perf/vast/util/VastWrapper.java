package com.soltebex.sdk.perf.vast.util;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper ad: the URL of the document holding the ad, and trackers to add to it.
 */
public class VastWrapper extends VastAd {

    VastWrapper(Element element) {
        super(element);
    }

    public String getAdTagUri() {
        return VastParser.text(VastParser.child(element, "VASTAdTagURI"));
    }

    /**
     * The tracking events of the wrapper's linears.
     */
    public List<MNGTracker> getTrackingEvents() {
        List<MNGTracker> trackers = new ArrayList<>();
        for (VastLinear linear : getCreatives().getLinears()) {
            trackers.addAll(linear.getTrackingEvents());
        }
        return trackers;
    }
}
