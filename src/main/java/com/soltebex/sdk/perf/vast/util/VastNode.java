package com.soltebex.sdk.perf.vast.util;

import org.w3c.dom.Element;

/**
 * One Ad of a VAST document: an inline ad or a wrapper pointing at another document.
 */
public class VastNode {

    private final Element inline;
    private final Element wrapper;

    VastNode(Element ad) {
        inline = VastParser.child(ad, "InLine");
        wrapper = VastParser.child(ad, "Wrapper");
    }

    public boolean isValid() {
        return inline != null || wrapper != null;
    }

    public boolean isInline() {
        return inline != null;
    }

    public boolean isWrapper() {
        return inline == null && wrapper != null;
    }

    public VastAd getInlineAd() {
        return new VastAd(inline);
    }

    public VastWrapper getWrapper() {
        return new VastWrapper(wrapper);
    }
}
