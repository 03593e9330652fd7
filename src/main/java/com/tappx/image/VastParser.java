/*
 * Turns a VAST XML string into a VastConfig, or returns null when the text cannot be parsed or
 * holds no playable ad. It builds a DOM, walks Ad, InLine and Creatives, keeps the first Linear
 * and every usable companion, then picks the media file and reads trackers, clicks and sizes
 * through helpers that turn absent lists into empty ones and absent numbers into 0.
 */
package com.tappx.image;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the ad server's answer to a rewarded video request, a VAST document, in its plainest form:
 * <pre>
 * &lt;VAST&gt;&lt;Ad id="..."&gt;&lt;InLine&gt;
 *   &lt;AdTitle/&gt; &lt;Impression/&gt;* &lt;Error/&gt;*
 *   &lt;Creatives&gt;
 *     &lt;Creative&gt;&lt;Linear skipoffset="HH:MM:SS or n%"&gt;
 *       &lt;TrackingEvents&gt;&lt;Tracking event="start|firstQuartile|midpoint|thirdQuartile|complete|
 *           pause|resume|mute|unmute|skip|close|closeLinear|rewind"/&gt;*&lt;/TrackingEvents&gt;
 *       &lt;VideoClicks&gt;&lt;ClickThrough/&gt; &lt;ClickTracking/&gt;*&lt;/VideoClicks&gt;
 *       &lt;MediaFiles&gt;&lt;MediaFile type="video/mp4" width height&gt;URL&lt;/MediaFile&gt;+&lt;/MediaFiles&gt;
 *     &lt;/Linear&gt;&lt;/Creative&gt;
 *     &lt;Creative&gt;&lt;CompanionAds&gt;&lt;Companion width height&gt;
 *       StaticResource (an image URL) | HTMLResource (markup) | IFrameResource (a page URL),
 *       &lt;CompanionClickThrough/&gt; &lt;CompanionClickTracking/&gt;
 *       &lt;TrackingEvents&gt;&lt;Tracking event="creativeView"/&gt;&lt;/TrackingEvents&gt;
 *     &lt;/Companion&gt;*&lt;/CompanionAds&gt;&lt;/Creative&gt;
 *   &lt;/Creatives&gt;
 * &lt;/InLine&gt;&lt;/Ad&gt;&lt;/VAST&gt;
 * </pre>
 * The first Ad's InLine is read; the media file is the first of type video/mp4, the type the player
 * plays. A document without an InLine ad or such a media file (an empty VAST, a Wrapper, a VPAID-only
 * ad) is no ad: null.
 */
public final class VastParser {
    private VastParser() {
    }

    public static VastConfig parse(String xml) {
        Document document;
        try {
            // The text is read as UTF-8; any failure, a null string included, lands in the catch
            // below.
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Logger.warn("Unreadable VAST answer");
            return null;
        }
        Node ad = XmlUtils.findChildNode(document.getDocumentElement(), "Ad");
        Node inLine = XmlUtils.findChildNode(ad, "InLine");
        Node creatives = XmlUtils.findChildNode(inLine, "Creatives");
        // Without Creatives there is nothing to play, so the answer is no ad.
        if (creatives == null) {
            return null;
        }
        Node linear = null;
        ArrayList companions = new ArrayList();
        for (Object c : XmlUtils.findChildNodeList(creatives, "Creative")) {
            Node creative = (Node) c;
            // Only the first Linear found is kept; later Creatives still add their companions.
            if (linear == null) {
                linear = XmlUtils.findChildNode(creative, "Linear");
            }
            // Companions are gathered from every Creative, Linear or not, in document order.
            for (Object node : listOf(XmlUtils.findChildNode(creative, "CompanionAds"), "Companion")) {
                CompanionAd companion = readCompanion((Node) node);
                // readCompanion returns null for a companion with no static, HTML or iframe
                // resource, and that companion is left out.
                if (companion != null) {
                    companions.add(companion);
                }
            }
        }
        Node mediaFile = pickMediaFile(XmlUtils.findChildNode(linear, "MediaFiles"));
        String mediaUrl = XmlUtils.getNodeText(mediaFile);
        // Without an mp4 media URL there is nothing the player can play, so the whole ad is
        // dropped.
        if (mediaUrl == null) {
            return null;
        }
        Node videoClicks = XmlUtils.findChildNode(linear, "VideoClicks");
        // A missing width or height becomes 0 and absent tracker lists become empty ones, so
        // VastConfig can loop over its lists without null checks.
        return new VastConfig(
                XmlUtils.getAttribute(ad, "id"),
                XmlUtils.getNodeText(XmlUtils.findChildNode(inLine, "AdTitle")),
                mediaUrl,
                intOf(XmlUtils.getIntAttribute(mediaFile, "width")),
                intOf(XmlUtils.getIntAttribute(mediaFile, "height")),
                XmlUtils.getNodeText(XmlUtils.findChildNode(videoClicks, "ClickThrough")),
                XmlUtils.getAttribute(linear, "skipoffset"),
                textsOf(inLine, "Impression"),
                textsOf(inLine, "Error"),
                textsOf(videoClicks, "ClickTracking"),
                readTrackers(XmlUtils.findChildNode(linear, "TrackingEvents")),
                companions);
    }

    /**
     * "HH:MM:SS" or "HH:MM:SS.mmm" in ms.
     */
    static int parseTime(String time) {
        // Example: "01:02:03.5" splits into 1, 2 and 3.5, giving (3600 + 120) * 1000 + 3500 =
        // 3723500 ms.
        String[] parts = time.trim().split(":");
        if (parts.length != 3) {
            // VastConfig.getSkipOffset catches this, so a malformed offset reads the same as a
            // missing one.
            throw new NumberFormatException(time);
        }
        // The 1000L turns the hour and minute part into a long before the rounded seconds in ms
        // are added; the sum is then cut back to int.
        return (int) ((Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60) * 1000L
                + Math.round(Double.parseDouble(parts[2]) * 1000));
    }

    private static Node pickMediaFile(Node mediaFiles) {
        for (Object file : listOf(mediaFiles, "MediaFile")) {
            // Only the type attribute is checked, and every MediaFile after the first match is
            // ignored.
            if ("video/mp4".equals(XmlUtils.getAttribute((Node) file, "type"))) {
                return (Node) file;
            }
        }
        return null;
    }

    private static CompanionAd readCompanion(Node node) {
        VastResourceReader resources = new VastResourceReader(node);
        String markup;
        // Resources are tried in the order static, HTML, iframe, so a companion that has several
        // uses only the first one present.
        if (resources.getStaticResource() != null) {
            // The image URL is wrapped in an img tag that fills the companion's frame, so every
            // kind of resource ends up as markup.
            markup = "<img src=\"" + resources.getStaticResource() + "\" width=\"100%\" height=\"100%\"/>";
        } else if (resources.getHtmlResource() != null) {
            markup = resources.getHtmlResource();
        } else if (resources.getIFrameResource() != null) {
            markup = "<iframe src=\"" + resources.getIFrameResource() + "\" width=\"100%\" height=\"100%\" frameborder=\"0\"></iframe>";
        } else {
            return null;
        }
        // Only creativeView trackers are kept; a companion without them gets an empty list.
        List viewTrackers = (List) readTrackers(XmlUtils.findChildNode(node, "TrackingEvents")).get("creativeView");
        return new CompanionAd(intOf(XmlUtils.getIntAttribute(node, "width")), intOf(XmlUtils.getIntAttribute(node, "height")),
                markup,
                XmlUtils.getNodeText(XmlUtils.findChildNode(node, "CompanionClickThrough")),
                XmlUtils.getNodeText(XmlUtils.findChildNode(node, "CompanionClickTracking")),
                viewTrackers != null ? viewTrackers : new ArrayList());
    }

    private static HashMap readTrackers(Node trackingEvents) {
        HashMap trackers = new HashMap();
        for (Object t : listOf(trackingEvents, "Tracking")) {
            String event = XmlUtils.getAttribute((Node) t, "event");
            String url = XmlUtils.getNodeText((Node) t);
            // A Tracking with no event name or no URL text is skipped.
            if (event == null || url == null) {
                continue;
            }
            ArrayList urls = (ArrayList) trackers.get(event);
            if (urls == null) {
                urls = new ArrayList();
                trackers.put(event, urls);
            }
            // URLs are grouped per event in document order; a repeated URL is kept twice and so
            // sent twice.
            urls.add(url);
        }
        return trackers;
    }

    private static ArrayList textsOf(Node parent, String tag) {
        ArrayList texts = new ArrayList();
        for (Object node : listOf(parent, tag)) {
            String text = XmlUtils.getNodeText((Node) node);
            // Nodes without text are left out, so the list holds only URLs.
            if (text != null) {
                texts.add(text);
            }
        }
        return texts;
    }

    private static List listOf(Node parent, String tag) {
        List nodes = XmlUtils.findChildNodeList(parent, tag);
        // Maps an absent result to an empty list, so callers can loop without a null check.
        return nodes != null ? nodes : new ArrayList();
    }

    private static int intOf(Integer value) {
        // A null value counts as 0.
        return value != null ? value : 0;
    }
}
