/*
 * Reads creative resources from one VAST XML node by finding its StaticResource, HTMLResource or
 * IFrameResource child and returning that child's text; for StaticResource it can also return the
 * creativeType attribute.
 */
package com.tappx.image;

import org.w3c.dom.Node;

public class VastResourceReader {

    private final Node node;

    VastResourceReader(Node node) {
        this.node = node;
    }

    String getStaticCreativeType() {
        Node resourceNode = XmlUtils.findChildNode(node, "StaticResource");
        String type = XmlUtils.getAttribute(resourceNode, "creativeType");
        // Lowercased with the default locale, e.g. image/PNG becomes image/png; a missing
        // attribute stays null.
        return type != null ? type.toLowerCase() : null;
    }

    String getHtmlResource() {
        Node resourceNode = XmlUtils.findChildNode(node, "HTMLResource");
        return XmlUtils.getNodeText(resourceNode);
    }

    String getIFrameResource() {
        Node resourceNode = XmlUtils.findChildNode(node, "IFrameResource");
        return XmlUtils.getNodeText(resourceNode);
    }

    String getStaticResource() {
        Node resourceNode = XmlUtils.findChildNode(node, "StaticResource");
        return XmlUtils.getNodeText(resourceNode);
    }
}
