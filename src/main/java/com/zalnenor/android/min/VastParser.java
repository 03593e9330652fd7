/*
 * Reads one ad out of a VAST document with XPath and records what it finds into an EventReporter.
 * A subclass supplies only the base path to the ad element. The linear path appends the first
 * Creative's Linear element, and every query is built from these two paths. parseAd walks errors,
 * linear tracking events, clicks, impressions, viewability, the skip offset, ad verifications and
 * icons in that order. It registers URLs or fills the reporter's fields and lists, then returns
 * the same reporter. Text content is trimmed and empty results are dropped throughout. Unknown
 * event names are skipped rather than failing the parse.
 */
package com.zalnenor.android.min;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import androidx.annotation.Nullable;

public abstract class VastParser {
    /**
     * Every document-level query in this class starts with this path, so it has to select the ad
     * element from the document root.
     */
    public abstract String getBasePath();

    public final String getLinearPath() {
        // Only the first Creative is read; later creatives in the same ad are never queried.
        return getBasePath() + "/Creatives/Creative[1]/Linear";
    }

    /**
     * Registers each ClickTracking URL under the click event type, with no offset.
     */
    public final void parseClickTrackings(Document xml, XPath xPath, EventReporter out) throws XPathExpressionException {
        String xPathString = getLinearPath() + "/VideoClicks/ClickTracking";
        // no support for "id" and "EventName"
        Consumer<String> sink = uri -> out.registerEvent(VastEventType.click, uri, null);

        NodeList nodes = (NodeList) xPath.evaluate(xPathString, xml, XPathConstants.NODESET);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node baseNode = nodes.item(i);
            // Whitespace around the URL is trimmed, and an element left empty registers nothing.
            String uri = baseNode.getTextContent().trim();
            if (uri.length() > 0) {
                sink.accept(uri);
            }
        }
    }

    /**
     * Reads Impression elements that sit directly under the ad element, not inside a creative.
     */
    public final void parseImpressions(Document xml, XPath xPath, EventReporter out) throws XPathExpressionException {
        String xpathString = getBasePath() + "/Impression";
        // no support for "id"
        Consumer<String> sink = url -> out.registerEvent(VastEventType.impression, url, null);
        NodeList nodes = (NodeList) xPath.evaluate(xpathString, xml, XPathConstants.NODESET);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node baseNode = nodes.item(i);
            String uri = baseNode.getTextContent().trim();
            if (uri.length() > 0) {
                sink.accept(uri);
            }
        }
    }

    /**
     * NotViewable URLs sit under ViewableImpression at ad level and are registered without an
     * offset.
     */
    public final void parseNotViewables(Document xml, XPath xPath, EventReporter out) throws XPathExpressionException {
        String xpathString = getBasePath() + "/ViewableImpression/NotViewable";
        // no support for "id"
        Consumer<String> sink = url -> out.registerEvent(VastEventType.notViewable, url, null);
        NodeList nodes = (NodeList) xPath.evaluate(xpathString, xml, XPathConstants.NODESET);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node baseNode = nodes.item(i);
            String uri = baseNode.getTextContent().trim();
            if (uri.length() > 0) {
                sink.accept(uri);
            }
        }
    }

    /**
     * Viewable URLs are read the same way as NotViewable ones, under the viewable event type.
     */
    public final void parseViewables(Document xml, XPath xPath, EventReporter out) throws XPathExpressionException {
        String xpathString = getBasePath() + "/ViewableImpression/Viewable";
        // no support for "id"
        Consumer<String> sink = url -> out.registerEvent(VastEventType.viewable, url, null);
        NodeList nodes = (NodeList) xPath.evaluate(xpathString, xml, XPathConstants.NODESET);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node baseNode = nodes.item(i);
            String uri = baseNode.getTextContent().trim();
            if (uri.length() > 0) {
                sink.accept(uri);
            }
        }
    }

    /**
     * Fills the given reporter and returns it, so a caller can chain on the result. Only XPath
     * expression errors are declared.
     */
    public EventReporter parseAd(Document xml, XPath xPath, EventReporter out) throws XPathExpressionException {
        {   //Error
            // Error URLs at ad level are registered under the error type. This happens first, so
            // they are recorded even if a later query throws.
            NodeList nodes = (NodeList) xPath.evaluate(getBasePath() + "/Error", xml, XPathConstants.NODESET);
            for (int i = 0; i < nodes.getLength(); i++) {
                Node baseNode = nodes.item(i);
                String uri = baseNode.getTextContent().trim();
                if (uri.length() > 0) {
                    out.registerEvent(VastEventType.error, uri, null);
                }
            }
        }
        //Tracking
        NodeList nodes = (NodeList) xPath.evaluate(getLinearPath() + "/TrackingEvents/Tracking", xml, XPathConstants.NODESET);
        // A Tracking element is registered only when its text is non-empty and its event attribute
        // names a VastEventType. The offset attribute, if any, is passed on unchanged as the reach
        // point.
        for (int i = 0; i < nodes.getLength(); i++) {
            Node baseNode = nodes.item(i);
            String uri = baseNode.getTextContent().trim();
            if (uri.length() > 0) {
                NamedNodeMap attributes = baseNode.getAttributes();
                if (attributes != null) {
                    Node trackingEventNode = attributes.getNamedItem("event");
                    Node reachPointNode = attributes.getNamedItem("offset");
                    VastEventType trackingEvent = null;
                    if (trackingEventNode != null) {
                        try {
                            // An unknown event name throws IllegalArgumentException, which leaves
                            // trackingEvent null, so the element is dropped.
                            trackingEvent = VastEventType.valueOf(trackingEventNode.getNodeValue());
                        } catch (IllegalArgumentException e) {
                            //skip
                        }
                    }
                    String reachPoint = (reachPointNode != null) ? reachPointNode.getNodeValue() : null;
                    if (trackingEvent != null) {
                        out.registerEvent(trackingEvent, uri, reachPoint);
                    }
                }
            }
        }
        // The helpers share the reporter, so events from them are added after the linear tracking
        // events.
        parseClickTrackings(xml, xPath, out);
        parseImpressions(xml, xPath, out);
        parseViewables(xml, xPath, out);
        parseNotViewables(xml, xPath, out);
        {// Linear: skipoffset
            // Each matched Linear element overwrites skipOffset, so when several match, the last
            // one's attribute is kept.
            NodeList nodesLinear = (NodeList) xPath.evaluate(getLinearPath(), xml, XPathConstants.NODESET);
            for (int i = 0; i < nodesLinear.getLength(); i++) {
                Node baseNode = nodesLinear.item(i);
                NamedNodeMap attributes = baseNode.getAttributes();
                out.skipOffset = PlayheadFormatter.getAttribute(attributes, "skipoffset");
            }
        }
        {// AdVerification extension support
            // From VAST 4.1 on, verifications sit directly under the ad. For earlier versions,
            // such as 4.0, they are read from the Extension whose type is AdVerifications.
            boolean vast41 = out.version.compareTo(new VastVersion(4, 1)) >= 0;
            String verificationsPath = vast41 ? getBasePath() + "/AdVerifications/Verification" :
                    getBasePath() + "/Extensions/Extension[@type=\"AdVerifications\"]/AdVerifications/Verification";
            NodeList verifications = (NodeList) xPath.evaluate(verificationsPath, xml, XPathConstants.NODESET);
            for (int i = 0; i < verifications.getLength(); i++) {
                Node baseNode = verifications.item(i);
                NamedNodeMap attributes = baseNode.getAttributes();
                String vendor = PlayheadFormatter.getAttribute(attributes, "vendor");
                // Any verification after this one is never read, even if it has a vendor.
                if (vendor == null) {
                    break; // stop at the first verification without a vendor
                }
                ElementNode verification = new ElementNode(vendor);
                // Relative path, evaluated against this Verification node only.
                NodeList resources = (NodeList) xPath.evaluate("JavaScriptResource", baseNode, XPathConstants.NODESET);
                for (int i2 = 0; i2 < resources.getLength(); i2++) {
                    Node resourceNode = resources.item(i2);
                    String uri = resourceNode.getTextContent().trim();
                    if (uri.length() > 0) {
                        NamedNodeMap resourceAttrs = resourceNode.getAttributes();
                        String apiFramework = PlayheadFormatter.getAttribute(resourceAttrs, "apiFramework");
                        // browserOptional defaults to true when the attribute is missing.
                        boolean browserOptional = PlayheadFormatter.getBooleanAttribute(resourceAttrs, "browserOptional", true);
                        // A resource without an apiFramework is dropped, though its URL was
                        // non-empty.
                        if (apiFramework != null) {
                            ElementNode.Attribute resource = new ElementNode.Attribute(uri, apiFramework, browserOptional);
                            verification.attributes.add(resource);
                        }
                    }
                }
                // A verification is kept only if at least one JavaScript resource survived. Its
                // tracking events and parameters are read only in that case.
                if (!verification.attributes.isEmpty()) {
                    out.verifications.add(verification);
                    NodeList trackingEvents = (NodeList) xPath.evaluate("TrackingEvents/Tracking", baseNode, XPathConstants.NODESET);
                    for (int i2 = 0; i2 < trackingEvents.getLength(); i2++) {
                        Node trackingEventNode = trackingEvents.item(i2);
                        String trackingEventName = PlayheadFormatter.getAttribute(trackingEventNode.getAttributes(), "event");
                        VastEventType eventType = null;
                        try {
                            // valueOf throws NullPointerException when the event attribute is
                            // missing and IllegalArgumentException for an unknown name; both leave
                            // eventType null.
                            eventType = VastEventType.valueOf(trackingEventName);
                        } catch (IllegalArgumentException | NullPointerException e) {
                            //skip
                        }
                        // Only verificationNotExecuted trackers are stored; equals is false for a
                        // null eventType, so skipped names fall through.
                        if (VastEventType.verificationNotExecuted.equals(eventType)) {
                            String uri = trackingEventNode.getTextContent().trim();
                            if (uri.length() > 0) {
                                VerificationEvent verificationEvent = new VerificationEvent(eventType, uri, null);
                                verification.resources.add(verificationEvent);
                            }
                        }
                    }
                    NodeList verificationParameters = (NodeList) xPath.evaluate("VerificationParameters", baseNode, XPathConstants.NODESET);
                    if (verificationParameters.getLength() > 0) {
                        // Only the first VerificationParameters element is used, and its text is
                        // trimmed.
                        verification.text = verificationParameters.item(0).getTextContent().trim();
                    }
                }
            }
        }
        // Icons come last and are added to the reporter's icons list.
        parseIcons(xml, xPath, out);
        return out;
    }

    /**
     * Parses each Icon under the linear element. An icon needs a program attribute and a parsable
     * creative, or it is skipped without error. Position, pixel ratio, duration, offset and
     * tracking are then optional, and a failure in any of them still keeps the icon.
     */
    public final void parseIcons(Document xml, XPath xPath, EventReporter out) throws XPathExpressionException {
        NodeList icons = (NodeList) xPath.evaluate(getLinearPath() + "/Icons/Icon", xml, XPathConstants.NODESET);
        for (int i = 0; i < icons.getLength(); i++) {
            Node iconNode = icons.item(i);
            NamedNodeMap attributes = iconNode.getAttributes();
            String program = PlayheadFormatter.getAttribute(attributes, "program");
            if (program == null) {
                continue;
            }
            CreativeFile selectedMedia;

            try {
                selectedMedia = PlayheadFormatter.parseCreative(xPath, iconNode);
            } catch (AssetParseException e) {
                continue;
            }

            Icon.Builder icon = new Icon.Builder(program, selectedMedia);
            // A missing or named position becomes a negative code from parseOffset, so numeric
            // positions stay distinct.
            icon.xPosition = parseOffset(PlayheadFormatter.getAttribute(attributes, "xPosition"));
            icon.yPosition = parseOffset(PlayheadFormatter.getAttribute(attributes, "yPosition"));
            icon.apiFramework = PlayheadFormatter.getAttribute(attributes, "apiFramework");
            String pxRatio = PlayheadFormatter.getAttribute(attributes, "pxratio");
            int pxRatioValue;
            // A missing or non-integer pxratio gives 1; for example "2" gives 2 and "1.5" gives 1.
            if (pxRatio != null) {
                try {
                    pxRatioValue = Integer.parseInt(pxRatio);
                } catch (Exception e) {
                    pxRatioValue = 1;
                }
            } else {
                pxRatioValue = 1;
            }
            icon.pxWidth = pxRatioValue;
            String durationStr = PlayheadFormatter.getAttribute(attributes, "duration");
            if (durationStr != null) {
                try {
                    // An unparsable duration is ignored, leaving the builder's own value for
                    // duration.
                    icon.duration = PlayheadFormatter.parseDuration(durationStr);
                } catch (AssetParseException ignored) {
                }
            }
            String offsetStr = PlayheadFormatter.getAttribute(attributes, "offset");
            if (offsetStr != null) {
                try {
                    // The offset is parsed the same way as the duration, and a bad value is
                    // likewise ignored.
                    icon.offset = PlayheadFormatter.parseDuration(offsetStr);
                } catch (AssetParseException ignored) {
                }
            }

            {// IconViewTracking
                Consumer<String> sink = icon::addViewTracker;
                NodeList viewTrackings = (NodeList) xPath.evaluate("IconViewTracking", iconNode, XPathConstants.NODESET);
                for (int j = 0; j < viewTrackings.getLength(); j++) {
                    Node baseNode = viewTrackings.item(j);
                    String uri = baseNode.getTextContent().trim();
                    if (uri.length() > 0) {
                        sink.accept(uri);
                    }
                }
            }
            // IconClicks
            try {
                // Everything from here to the catch shares one try. A failure keeps whatever click
                // URLs and fallback images were added before it, and the icon is still stored.
                Node clicks = (Node) xPath.evaluate("IconClicks[1]", iconNode, XPathConstants.NODE);
                {//IconClickThrough
                    Consumer<String> sink = icon::addClickThrough;
                    NodeList clickThroughs = (NodeList) xPath.evaluate("IconClickThrough", clicks, XPathConstants.NODESET);
                    for (int j = 0; j < clickThroughs.getLength(); j++) {
                        Node baseNode = clickThroughs.item(j);
                        String uri = baseNode.getTextContent().trim();
                        if (uri.length() > 0) {
                            sink.accept(uri);
                        }
                    }
                }
                {//IconClickTracking
                    Consumer<String> sink = icon::addClickTracker;
                    NodeList clickTrackings = (NodeList) xPath.evaluate("IconClickTracking", clicks, XPathConstants.NODESET);
                    for (int j = 0; j < clickTrackings.getLength(); j++) {
                        Node baseNode = clickTrackings.item(j);
                        String uri = baseNode.getTextContent().trim();
                        if (uri.length() > 0) {
                            sink.accept(uri);
                        }
                    }
                }
                {// IconClickFallbackImages
                    NodeList fallbacks = (NodeList) xPath.evaluate("IconClickFallbackImages/IconClickFallbackImage", clicks, XPathConstants.NODESET);
                    for (int k = 0; k < fallbacks.getLength(); k++) {

                        try {
                            // A fallback image whose creative fails to parse is skipped; the
                            // others are still added.
                            CreativeFile creative = PlayheadFormatter.parseCreative(xPath, fallbacks.item(k));
                            icon.staticResources.add(creative);
                        } catch (AssetParseException ignored) {
                        }
                    }
                }

            } catch (XPathExpressionException | IllegalStateException | NullPointerException e) {
                //skip
            }
            // Reached for every icon with a program and a creative, whatever happened in the click
            // section.
            MediaFileData mediaFileData = new MediaFileData(icon);
            out.icons.add(mediaFileData);
        }
    }

    // named positions are mapped to negative values
    public static int parseOffset(@Nullable String offset) {
        // A numeric string is returned as is: "12" gives 12. Named positions give top -3000, right
        // -2000, bottom -4000 and left -1000. Missing or unknown text gives -5000. A numeric input
        // such as "-1000" yields the same value as "left".
        if (null == offset) {
            return -5000;
        }
        try {
            return Integer.parseInt(offset);
        } catch (NumberFormatException ignored) {
        }
        switch (offset) {
            case "top":
                return -3000;
            case "right":
                return -2000;
            case "bottom":
                return -4000;
            case "left":
                return -1000;
            default:
                return -5000;
        }
    }

}
