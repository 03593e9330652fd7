/*
 * Picks out OMID verification entries from parsed element nodes; an attribute counts as a
 * verification only when its value is exactly omid.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VerificationUtil {
  /**
   * Keeps attributes that map to a verification service and are required, then returns the first
   * one left.
   */
  public static ElementNode.Attribute findFirstVerification(ArrayList<ElementNode.Attribute> nodes) {
    return CollectionMapper.<ElementNode.Attribute>of(nodes)
            .filter((node) -> mapVerificationType(node) != null)
            .filter(ElementNode.Attribute::isRequired)
            .first();
  }

  // Splits each node into one copy per verification service found in its attributes.
  public static HashMap<VerificationService, Collection<ElementNode>> groupVerifications(List<ElementNode> nodes) {
    HashMap<VerificationService, Collection<ElementNode>> result = new HashMap<>();
    for (ElementNode node : nodes) {
      // Groups each node's attributes by the service they map to; each group then yields a
      // separate copy of the node.
      Set<? extends Map.Entry> entries = CollectionGrouping.groupBy(node.attributes, (Mapper<ElementNode.Attribute, VerificationService>) VerificationUtil::mapVerificationType).entrySet();
      for (Map.Entry entry : entries) {
        Collection<ElementNode> nodeList = result.get(entry.getKey());
        if (nodeList == null) {
          nodeList = new ArrayList<>();
          result.put((VerificationService) entry.getKey(), nodeList);
        }

        // The copy shares name, text and resource objects with the original but carries only its
        // group's attributes. Two nodes with one omid attribute each give two copies under
        // OpenMeasurement.
        ElementNode copy = new ElementNode(node.name);
        copy.text = node.text;

        for (AdResource resource : (ArrayList<AdResource>) node.resources) {
          copy.resources.add(resource);
        }

        for (ElementNode.Attribute attribute : (Collection<ElementNode.Attribute>) entry.getValue()) {
          copy.attributes.add(attribute);
        }

        nodeList.add(copy);
      }
    }

    return result;
  }

  public static VerificationService mapVerificationType(ElementNode.Attribute node) {
    // The constant is compared first, so a null attribute value maps to null instead of throwing.
    return "omid".equals(node.attrValue) ? VerificationService.VerificationServiceOpenMeasurement : null;
  }
}
