/*
 * Null-tolerant helpers for reading a DOM tree. Child lookups scan only direct children by node
 * name, and can keep only those whose named attribute has one of the allowed values. Document-wide
 * lookups use getElementsByTagName and return the first non-null value that a NodeValueReader
 * extracts. Text and attribute readers return null for missing nodes, and integer parsing returns
 * null on bad input.
 */
package com.tappx.image;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XmlUtils {

	public static Node findFirstChild(Node node, String tag, String attribute, List allowedValues) {
		// A null node or tag gives null rather than an empty result; otherwise the first matching
		// child in document order is returned.
		if (node != null && tag != null) {
			List matches = findChildNodes(node, tag, attribute, allowedValues);
			return matches != null && !matches.isEmpty() ? (Node) matches.get(0) : null;
		} else {
			return null;
		}
	}

	public static List findChildNodes(Node node, String tag, String attribute, List allowedValues) {
		if (node != null && tag != null) {
			List result = new ArrayList();
			NodeList children = node.getChildNodes();

			for (int i = 0; i < children.getLength(); ++i) {
				Node child = children.item(i);
				// Names must match exactly, including case; text and comment children never match
				// an element tag, because their names are #text and #comment.
				if (child.getNodeName().equals(tag) && matchesAttribute(child, attribute, allowedValues)) {
					result.add(child);
				}
			}

			return result;
		} else {
			return null;
		}
	}

	public static boolean matchesAttribute(Node node, String attribute, List allowedValues) {
		// With no attribute name or no allowed list the filter is off and every node passes; an
		// empty list lets no node pass.
		if (attribute != null && allowedValues != null) {
			NamedNodeMap attributes = node.getAttributes();
			if (attributes != null) {
				Node attr = attributes.getNamedItem(attribute);
				// The raw attribute value is compared exactly, without trimming.
				return attr != null && allowedValues.contains(attr.getNodeValue());
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	public static String getNodeText(Node node) {
		// Only the first child's value is used, trimmed, so <a> x </a> gives x; if the first child
		// is an element, its null value gives null.
		return node != null && node.getFirstChild() != null && node.getFirstChild().getNodeValue() != null
				? node.getFirstChild().getNodeValue().trim() : null;
	}

	public static Integer getIntAttribute(Node node, String attr) {
		if (node != null && attr != null) {
			try {
				// A missing attribute passes null to parseInt, which throws NumberFormatException,
				// so the method returns null; padded values such as " 5" also return null.
				return Integer.parseInt(getAttribute(node, attr));
			} catch (NumberFormatException nfex) {
				return null;
			}
		} else {
			return null;
		}
	}

	public static String getAttribute(Node node, String attr) {
		if (node != null && attr != null) {
			Node attrNode = node.getAttributes().getNamedItem(attr);
			return attrNode != null ? attrNode.getNodeValue() : null;
		} else {
			return null;
		}
	}

	public static Object findFirstValue(Document doc, String tag, String attribute, String attrValue, NodeValueReader reader) {
		if (doc == null) {
			return null;
		} else {
			NodeList nodes = doc.getElementsByTagName(tag);
			if (nodes == null) {
				return null;
			} else {
				// A single expected value becomes a one-element allowed list, and null turns the
				// filter off.
				List allowedValues = attrValue == null ? null : Arrays.asList(new String[]{attrValue});

				for (int i = 0; i < nodes.getLength(); ++i) {
					Node node = nodes.item(i);
					if (node != null && matchesAttribute(node, attribute, allowedValues)) {
						Object value = reader.read(node);
						// Nodes whose reader returns null are skipped, so an empty first tag does
						// not hide a later one that has a value.
						if (value != null) {
							return value;
						}
					}
				}

				return null;
			}
		}
	}

	public static String getElementText(Document doc, String tag) {
		return getElementTextFiltered(doc, tag, null, null);
	}

	public static String getElementTextFiltered(Document doc, String tag, String attribute, String attrValue) {
		// Gives the first non-null trimmed text among matching elements anywhere in the document.
		return (String) findFirstValue(doc, tag, attribute, attrValue, new NodeValueReader() {

			@Override
			public String read(Node node) {
				return getNodeText(node);
			}
		});
	}

	public static Node findChildNode(Node node, String tag) {
		return findFirstChild(node, tag, null, null);
	}

	public static List findChildNodeList(Node node, String tag) {
		return findChildNodes(node, tag, null, null);
	}

	public interface NodeValueReader {

		Object read(Node node);
	}
}
