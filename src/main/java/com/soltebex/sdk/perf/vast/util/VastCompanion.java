package com.soltebex.sdk.perf.vast.util;

import org.w3c.dom.Element;

import java.util.List;

/**
 * A companion ad shown beside or after the video: size, creative, click-through and trackers.
 */
public class VastCompanion {

    public enum Orientation {
        PORTRAIT,
        LANDSCAPE
    }

    private final Element element;

    VastCompanion(Element element) {
        this.element = element;
    }

    public int getWidth() {
        return VastParser.intAttribute(element, "width");
    }

    public int getHeight() {
        return VastParser.intAttribute(element, "height");
    }

    public MNGResource getResource() {
        Element stat = VastParser.child(element, "StaticResource");
        if (stat != null) {
            String type = stat.getAttribute("creativeType");
            MNGResource.ContentType contentType = type.startsWith("image/") ? MNGResource.ContentType.IMAGE
                    : type.contains("javascript") ? MNGResource.ContentType.JAVASCRIPT : MNGResource.ContentType.NONE;
            return new MNGResource(MNGResource.ResourceType.STATIC_RESOURCE, contentType, VastParser.text(stat));
        }
        Element html = VastParser.child(element, "HTMLResource");
        if (html != null) {
            return new MNGResource(MNGResource.ResourceType.HTML_RESOURCE, MNGResource.ContentType.NONE, VastParser.text(html));
        }
        return new MNGResource(MNGResource.ResourceType.IFRAME_RESOURCE, MNGResource.ContentType.NONE,
                VastParser.text(VastParser.child(element, "IFrameResource")));
    }

    public String getClickThroughUrl() {
        return VastParser.text(VastParser.child(element, "CompanionClickThrough"));
    }

    public List<MNGTracker> getClickTrackers() {
        return VastParser.trackers(element, "CompanionClickTracking");
    }

    public List<MNGTracker> getCreativeViewTrackers() {
        return VastParser.trackingEvents(element);
    }
}
