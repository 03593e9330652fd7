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

    /**
     * The first verification with a script, from AdVerifications (or the Extension holding it), or
     * null.
     */
    public MAdvertiseVerification getVerification() {
        Element verifications = VastParser.child(element, "AdVerifications");
        for (Element extension : VastParser.children(VastParser.child(element, "Extensions"), "Extension")) {
            if (verifications == null) {
                verifications = VastParser.child(extension, "AdVerifications");
            }
        }
        for (Element verification : VastParser.children(verifications, "Verification")) {
            String url = VastParser.text(VastParser.child(verification, "JavaScriptResource"));
            if (url != null) {
                return new MAdvertiseVerification(verification.getAttribute("vendor"), url,
                        VastParser.text(VastParser.child(verification, "VerificationParameters")));
            }
        }
        return null;
    }
}
