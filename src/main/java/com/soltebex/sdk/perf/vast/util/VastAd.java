package com.soltebex.sdk.perf.vast.util;

import org.w3c.dom.Element;

import java.util.List;

/**
 * An inline ad (or the body of a wrapper): impression and error trackers, creatives and the Open
 * Measurement verification.
 */
public class VastAd {

    protected final Element element;

    VastAd(Element element) {
        this.element = element;
    }

    public List<MNGTracker> getImpressionTrackers() {
        return VastParser.trackers(element, "Impression");
    }

    public List<MNGTracker> getErrorTrackers() {
        return VastParser.trackers(element, "Error");
    }

    public VastCreativeSet getCreatives() {
        return new VastCreativeSet(VastParser.child(element, "Creatives"));
    }
}
